/*
 * A bottom-sheet dialog that collects the user's values for a subscription template's inputs and
 * turns them into a subscription case. CaseDetailObserver, registered in onCreateDialog, supplies
 * the template and any saved values. Each input row writes inputValueMap directly as text or
 * through a city, date or day-of-month picker. A date picked in lunar form is stored as
 * "shownText|solarDate", with the solar part kept in solarDateMap for replaceUserInput. On submit,
 * checkUserInputValid runs first, then buildSumbitCase substitutes the stored values into the
 * template's placeholders.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionCaseInput;
import com.zenreren.dislike.db.models.SubscriptionEvent;
import com.zenreren.dislike.db.models.SubscriptionInput;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CaseInputDialogFragment extends DialogFragment {

    /**
     * Log tag, also used by CaseDetailObserver.
     */
    public static final String TAG = CaseInputDialogFragment.class.getSimpleName();
    /**
     * Labels for the day-of-month picker, filled by initPerMonthString and read back by index in
     * the picker's select callback.
     */
    private List<String> perMonthStrings = new ArrayList<>();
    private OptionsPickerView optionPicker;
    private TimePickerView lunarPicker;
    /**
     * Current value per input id: the shown text, or "lunarText|solarDate" for a lunar date pick.
     * It is seeded from a saved case by CaseDetailObserver, then updated by text watchers and
     * pickers. It is read when rows are built, validated and substituted.
     */
    Map<Integer, String> inputValueMap = new HashMap<>();
    /**
     * Written by the solar/lunar radio group inside the date picker.
     */
    private boolean isLunar = false;
    /**
     * Solar date string per input id for dates saved or picked in lunar form, and an empty string
     * after a solar pick. replaceUserInput computes lunar parts only when this entry is non-empty.
     */
    private Map<Integer, String> solarDateMap = new HashMap<>();
    /**
     * Set in onCreate; stays null if the privacy calls or the constructor throw.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Built in onCreateDialog and returned by getDialog; the observer finds the list and
     * empty-message views through it.
     */
    Dialog dialog;

    /**
     * 每月日期选择
     */
    private void initOptionPicker(OnOptionsSelectListener listener) {
        // Refills the 31 day labels on every call, so the picker index is the day minus one; index
        // 14 is day 15.
        initPerMonthString();
        // The dialog window's decor view is given as the picker's parent, so the picker is shown
        // over the dialog.
        optionPicker = new OptionsPickerBuilder(getContext(), listener)
                .setContentTextSize(18)
                .setLabels("", "日期", "")
                .setOutSideColor(0)
                .setDividerColor(getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(getResources().getColor(R.color.colorTheme))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                .setDecorView((ViewGroup) getDialog().getWindow().getDecorView())
                .build();

        // Only the first level is set, so the first index of onOptionsSelect identifies the chosen
        // label.
        optionPicker.setPicker(perMonthStrings);
    }

    /**
     * Builds a year-month-day picker that opens on selectedDate, parsed in the display format.
     * onClickListener runs on the finish button and must read the result itself, because the
     * time-select callback is empty. showLunarButton shows the solar/lunar switch, and isLunar
     * sets which radio starts checked. The picker is also stored in lunarPicker, which the inner
     * listeners and the caller use.
     */
    private TimePickerView initLunarPicker(View.OnClickListener onClickListener, String selectedDate, boolean showLunarButton, boolean isLunar) {
        Date initDate;
        if (!TextUtils.isEmpty(selectedDate)) {
            try {
                initDate = EventDateUtils.getDisplayDateFormate().parse(selectedDate);
            } catch (ParseException e) {
                // A date not in the display format opens the picker on now instead of failing.
                initDate = new Date();
                e.printStackTrace();
            }
        } else {
            initDate = new Date();
        }

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(initDate);
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Fixed bounds for the wheels, passed to setRangDate below.
        startDate.set(1918, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.DECEMBER, 31);

        // Selections are read through returnData in the finish-button listener, so this callback
        // has nothing to do.
        lunarPicker = new TimePickerBuilder(getActivity(), new TimeSelectListener() {// 选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setDate(selectedCalendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    // 调整时间选择器各列的宽度比例
                    private void setTimePickerChildWeight(View v, float yearWeight, float otherWeight) {
                        ViewGroup timePicker = (ViewGroup) v.findViewById(R.id.timepicker);
                        View yearView = timePicker.getChildAt(0);
                        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearView.getLayoutParams();
                        yearParams.weight = yearWeight;
                        yearView.setLayoutParams(yearParams);
                        for (int i = 1; i < timePicker.getChildCount(); i++) {
                            View childView = timePicker.getChildAt(i);
                            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
                            childParams.weight = otherWeight;
                            childView.setLayoutParams(childParams);
                        }
                    }

                    //自定义布局
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        // The caller's listener handles finish; it reads the picked date, writes
                        // the field and dismisses the picker.
                        tvSubmit.setOnClickListener(onClickListener);
                        //取消按钮
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lunarPicker.dismiss();
                            }
                        });
                        RadioGroup solarLunarGroup = (RadioGroup) v.findViewById(R.id.solar_lunar_switch);

                        // Only type 9 inputs pass true, so only they offer the solar/lunar switch.
                        if (showLunarButton) {
                            solarLunarGroup.setVisibility(View.VISIBLE);
                        } else {
                            solarLunarGroup.setVisibility(View.GONE);
                        }

                        RadioButton solarRadioButton = (RadioButton) v.findViewById(R.id.button_solar);
                        RadioButton lunarRadioButton = (RadioButton) v.findViewById(R.id.button_lunar);
                        // The radios are checked before the change listener is attached, so this
                        // initial state does not trigger it.
                        solarRadioButton.setChecked(!isLunar);
                        lunarRadioButton.setChecked(isLunar);
                        solarLunarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // The mode set here is what lunarPicker.isLunarCalendar reports
                                // when the finish button reads the picked date.
                                if (checkedId == R.id.button_solar) {
                                    lunarPicker.setLunarCalendar(false);
                                    CaseInputDialogFragment.this.isLunar = false;
                                } else {
                                    lunarPicker.setLunarCalendar(true);
                                    CaseInputDialogFragment.this.isLunar = true;
                                }
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(
                        getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(this.getResources().getColor(R.color.colorTheme))
                .setTextColorOut(this.getResources().getColor(R.color.colorDisabled))
                .setDecorView((ViewGroup) getDialog().getWindow().getDecorView())
                .build();
        return lunarPicker;
    }

    /**
     * Without the clear, each opening of the picker would append another 31 labels to the list.
     */
    private void initPerMonthString() {
        perMonthStrings.clear();
        perMonthStrings.add(getContext().getString(R.string.PerMonth1st));
        perMonthStrings.add(getContext().getString(R.string.PerMonth2nd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth3rd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth4th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth5th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth6th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth7th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth8th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth9th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth10th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth11st));
        perMonthStrings.add(getContext().getString(R.string.PerMonth12nd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth13rd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth14th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth15th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth16th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth17th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth18th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth19th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth20th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth21st));
        perMonthStrings.add(getContext().getString(R.string.PerMonth22nd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth23rd));
        perMonthStrings.add(getContext().getString(R.string.PerMonth24th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth25th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth26th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth27th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth28th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth29th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth30th));
        perMonthStrings.add(getContext().getString(R.string.PerMonth31st));
    }


    /**
     * Platform location listener whose callbacks only write to the log.
     */
    public LocationListener systemLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (location != null) {
                LogUtils.i("监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtils.i("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            LogUtils.i("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            LogUtils.i("onProviderDisabled");
        }
    };


    /**
     * Stores caseId under the argument key that CaseDetailObserver reads. "-1" makes the dialog
     * create a new case; any other id edits the saved case with that id.
     */
    public static CaseInputDialogFragment getInstance(String caseId) {
        CaseInputDialogFragment fragment = new CaseInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("subscription_case_id_dialog", caseId);
        LogUtils.i("CaseInputDialogFragment caseId: %s", caseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy-consent calls are made before the client is constructed. Any exception is
        // only printed and leaves locationClient null.
        try {
            //高德隐私合规授权
            AMapLocationClient.updatePrivacyShow(
                    CalendarHelper.getContext(),
                    true,
                    true
            );
            AMapLocationClient.updatePrivacyAgree(CalendarHelper.getContext(), true);
            locationClient = new AMapLocationClient(CalendarHelper.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hides the soft keyboard on any touch while a view has focus, then dispatches the touch
        // normally so taps still reach their targets.
        dialog = new Dialog(getActivity(), R.style.BottomDialog) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (getCurrentFocus() != null) {
                    //点击空白位置 隐藏软键盘
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_fragment_case_input);

        dialog.setCanceledOnTouchOutside(true);


        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        // Keeps the keyboard closed when the dialog opens, even though its rows contain EditTexts.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Gravity and width go into the window's attributes object; setLayout at the end applies
        // them along with the computed height.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // These views are handed to the observer, which sets their text, visibility and listeners
        // each time data arrives.
        ImageView deleteButton = dialog.findViewById(R.id.subscription_delete_button);
        TextView subscribeCancelButton = dialog.findViewById(R.id.subscription_cancel_button);
        TextView subscribeButton = dialog.findViewById(R.id.subscription_subscribe_button);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Scoped to the activity, so the screen that opened the dialog shares this view model and
        // sees the values set on delete and submit.
        SubscriptionViewModel dataModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);

        // With the fragment as lifecycle owner, updates arrive only while it is started and stop
        // when it is destroyed.
        dataModel.getObservableSubscriptionCase().observe(CaseInputDialogFragment.this,
                new CaseDetailObserver(this, deleteButton, subscribeButton, dataModel, subscribeCancelButton));

        //set view size
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 2 / 6;
        // The height is a third of the display, computed as height*2/6 in integers; for example, a
        // 1920 px display gives 3840/6 = 640 px.
        window.setLayout(lp.width, lp.height);
        return dialog;
    }

    /**
     * Builds the case to save from the template and inputValueMap. The case title and each event's
     * rule and timeline title get their placeholders replaced through replaceUserInput. Each
     * template input becomes a case input carrying its stored value. The template's own event
     * objects are edited in place and attached to the case, so the subscription passed in is
     * changed as well.
     */
    final SubscriptionCase buildSumbitCase(Subscription subscription, String caseId) {
        SubscriptionCase subscriptionCase = new SubscriptionCase();
        // Each event is stamped with the user id read through MmkvHelper under this key.
        String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");

        subscriptionCase.setSubscriptionCaseId(caseId);
        // Concatenating "" gives the string form of the template id that the case field takes.
        subscriptionCase.setSubscriptionId(subscription.getSubscriptionId() + "");
        // The title is substituted first, so each event below copies the finished title.
        subscriptionCase.setSubscriptionCaseTitle(replaceUserInput(subscription.getSubscribedTitle(), subscription.getSubscriptionInputs()));

        for (SubscriptionEvent eventCase : subscription.getEvents()) {
            eventCase.setEventDateRule(replaceUserInput(eventCase.getEventDateRule(), subscription.getSubscriptionInputs()));
            eventCase.setTimelineTitle(replaceUserInput(eventCase.getTimelineTitle(), subscription.getSubscriptionInputs()));
            eventCase.setEventTitle(eventCase.getTimelineTitle());
            // Template event type 0 maps to eventType 1 and type 1 to 2; any other value leaves
            // eventType as it was.
            if (eventCase.getSubsEventType() == 0) {
                eventCase.setEventType(1);
            } else if (eventCase.getSubsEventType() == 1) {
                eventCase.setEventType(2);
            }
            eventCase.setUserId(userId);
            // Links each event back to its template event through the template's event id.
            eventCase.setSubscriptionEventId(eventCase.getEventId());
            eventCase.setEventSource(1);
            eventCase.setStatus(1);
            eventCase.setSubscriptionId(subscription.getSubscriptionId());
            eventCase.setSubscriptionCaseTitle(subscriptionCase.getSubscriptionCaseTitle());
            eventCase.setSubscriptionCaseId(caseId);
        }

        subscriptionCase.setEventCases(subscription.getEvents());
        subscriptionCase.setUserInputInfo(new ArrayList<>());

        // One case input per template input, in template order. An input that was never edited
        // would carry null, but submit calls checkUserInputValid before building.
        for (SubscriptionInput subscriptionInput : subscription.getSubscriptionInputs()) {
            SubscriptionCaseInput caseInput = new SubscriptionCaseInput();
            caseInput.setInputId(subscriptionInput.getInputId());
            caseInput.setInputKey(subscriptionInput.getInputKey());
            caseInput.setInputName(subscriptionInput.getInputName());
            caseInput.setInputValue(inputValueMap.get(subscriptionInput.getInputId()));
            caseInput.setStatus(1);
            subscriptionCase.getUserInputInfo().add(caseInput);
        }
        subscriptionCase.setCompatibleAppVersion(subscription.getCompatibleAppVersion());
        subscriptionCase.setSubscriptionCaseVersion(subscription.getSubscriptionTemplateVersion());
        return subscriptionCase;
    }

    /**
     * Returns false at the first template input whose stored value is null or empty. It returns
     * true when every input has text, and also when the template has no inputs.
     */
    final boolean checkUserInputValid(Subscription subscription) {
        for (SubscriptionInput subscriptionInput : subscription.getSubscriptionInputs()) {
            if (TextUtils.isEmpty(inputValueMap.get(subscriptionInput.getInputId()))) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * List adapter with one editable row per template input; its rows read and write the enclosing
     * fragment's inputValueMap and solarDateMap.
     */
    class InputCellAdapter extends BaseAdapter {
        private List<SubscriptionInput> inputs;

        public InputCellAdapter(List<SubscriptionInput> inputs) {
            super();
            this.inputs = inputs;
        }

        @Override
        public int getCount() {
            return inputs.size();
        }

        @Override
        public Object getItem(int position) {
            return inputs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            final SubscriptionInput input = inputs.get(position);
            // A new row is inflated on every call, so each row gets its own EditText and its own
            // text watcher.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_case_input_cell, parent, false);
            TextView inputLabel = convertView.findViewById(R.id.input_cell_label);
            EditText editText = convertView.findViewById(R.id.input_cell_edit_text);

            inputLabel.setText(input.getInputName() + getContext().getString(R.string.colon));
            LogUtils.i("inputValueMap %s", inputValueMap);

            // Prefill: a value in "shown|solar" form shows only the part before the bar and
            // records the solar part in solarDateMap. Any other value is shown as it is.
            if (inputValueMap.get(input.getInputId()) != null) {
                String inputValue = inputValueMap.get(input.getInputId());
                if (inputValue != null) {
                    if (inputValue.contains("|")) {
                        // TextUtils.split takes a regular expression, so the bar is escaped.
                        String[] split = TextUtils.split(inputValue, "\\|");
                        if (split.length >= 2) {
                            editText.setText(split[0]);
                            solarDateMap.put(input.getInputId(), split[1]);
                        } else {
                            editText.setText(inputValue);
                        }
                    } else {
                        editText.setText(inputValue);
                    }
                }
            }
            editText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border));
            // The watcher is added after the prefill, so the setText calls above do not write back
            // into inputValueMap.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.i("input value is %s", editText.getText().toString());
                    // Type 9 values are stored only by the date picker's finish button, which
                    // keeps their "lunar|solar" form. All other types mirror every change,
                    // including text set by pickers.
                    if (input.getInputType() != 9) {
                        inputValueMap.put(input.getInputId(), editText.getText().toString());
                    }
                }
            });

            // Type 5 gets a city icon. Date and day-of-month types get a calendar icon, no
            // long-press menu and no cursor, since their text comes from pickers.
            if (input.getInputType() == 5) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.city, 0);
            } else if (input.getInputType() == 1 || input.getInputType() == 2 || input.getInputType() == 9) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendarbutton, 0);
                editText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                editText.setCursorVisible(false);
            }

            //配置输入框点击事件
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (input.getInputType() == 5) {
                            showCityPicker(editText);
                            return true;
                        } else if (input.getInputType() == 1 || input.getInputType() == 9) { //日期输入框
                            // inputDate is set only for values in lunar form, and then holds the
                            // date the picker should open on.
                            String inputDate = null;
                            boolean isLunar = false;
                            String selectedDate = inputValueMap.get(input.getInputId());
                            LogUtils.i("============== inputValueMap.get is %s", selectedDate);
                            if (selectedDate != null) {
                                // A stored "shown|solar" value opens the picker in lunar mode on
                                // its solar date. For type 1, the setText here fires the watcher,
                                // which replaces the map entry with just the shown text; the solar
                                // part stays in solarDateMap.
                                if (selectedDate.contains("|")) {
                                    String[] split = TextUtils.split(selectedDate, "\\|");
                                    if (split.length >= 2) {
                                        editText.setText(split[0]);
                                        solarDateMap.put(input.getInputId(), split[1]);
                                        selectedDate = split[1];
                                        isLunar = true;
                                        inputDate = selectedDate;
                                    } else {
                                        editText.setText(selectedDate);
                                        isLunar = true;
                                        inputDate = selectedDate;
                                    }
                                } else {
                                    editText.setText(selectedDate);
                                }
                            } else {
                                // With no stored value the field shows today's date. For type 1
                                // the watcher stores it, so a date field the user opens but
                                // cancels still has a value at submit.
                                editText.setText(EventDateUtils.getDisplayDateString(new Date()));
                            }

                            LogUtils.i("============== Picker SelectDate is %s", inputDate);

                            // Finish-button handler, built fresh on each tap, so it captures this
                            // row's EditText and input.
                            lunarPicker = initLunarPicker(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Date selectedDate = lunarPicker.returnData();
                                    String dateString = EventDateUtils.getDisplayDateString(selectedDate);
                                    // In lunar mode the field shows the text from
                                    // LunarCalendarUtils, and the map gets "lunarText|solarDate".
                                    // In solar mode the field and map get the display date and
                                    // solarDateMap an empty entry. Each put runs after setText, so
                                    // it overwrites what the watcher stored.
                                    if (lunarPicker.isLunarCalendar()) {
                                        String solarDate = LunarCalendarUtils.getLunarDate(selectedDate);
                                        editText.setText(solarDate);
                                        solarDateMap.put(input.getInputId(), dateString);
                                        inputValueMap.put(input.getInputId(), solarDate + "|" + dateString);
                                    } else {
                                        editText.setText(dateString);
                                        solarDateMap.put(input.getInputId(), "");
                                        inputValueMap.put(input.getInputId(), dateString);
                                    }
                                    lunarPicker.dismiss();
                                }
                            }, inputDate != null ? inputDate : selectedDate, input.getInputType() == 9, isLunar);
                            // Applied again after building so the wheels start in the same mode as
                            // the radio buttons.
                            lunarPicker.setLunarCalendar(isLunar);
                            lunarPicker.show(v, true);

                            return true;
                        } else if (input.getInputType() == 2) { //月份号数
                            // The chosen label goes into the field and the watcher stores it;
                            // replaceUserInput later keeps only its digits.
                            initOptionPicker(new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    String tx = perMonthStrings.get(options1);
                                    editText.setText(tx);
                                }
                            });
                            // Makes the dialog's decor background transparent before the picker is
                            // shown on top of it.
                            getDialog().getWindow().getDecorView().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.qmui_config_color_transparent));
                            optionPicker.show(v, true);
                            return true;
                        }
                    }

                    return false;
                }
            });

            return convertView;
        }
    }

    /**
     * Opens the city list with no preset located city. A pick writes the city name into the field,
     * where the watcher stores it. The locate action goes through getLocation.
     */
    private void showCityPicker(EditText input) {
        CityPickerBuilder.from(getActivity())
                .enableAnimation(false)
                .setLocatedCity(null)
                .setOnPickListener(new CityPickListener() {
                    @Override
                    public void onPick(int position, CityItem data) {
                        input.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {
                        getLocation();
                    }
                }).show();
    }

    /**
     * Requests coarse and fine location; only on success does a one-shot location fix run, and a
     * refusal does nothing.
     */
    public void getLocation() {
        PermissionHelper.requestPermissions(this, Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), "定位", "部分需要地点信息的订阅事件提醒", new PermissionHelper.PermissionCallback() {
            @Override
            public void success() {
                getLocationAmap();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Requests a one-shot, battery-saving fix that includes the address, and passes the result to
     * the city picker's locateComplete.
     */
    private void getLocationAmap() {
        // 异步获取定位结果
        AMapLocationListener getCityListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Unregistering on the first callback means this listener handles at most one
                // result.
                locationClient.unRegisterLocationListener(this);
                if (amapLocation != null) {
                    // Error code 0 is treated as success, and the city, province and ad code go to
                    // the picker; any other code is only logged.
                    if (amapLocation.getErrorCode() == 0) {
                        LogUtils.i("高德定位结果：%s", amapLocation.getCity() + amapLocation.getAddress());
                        CityPickerBuilder.from(CaseInputDialogFragment.this.getActivity()).locateComplete(new LocateResult(amapLocation.getCity(), amapLocation.getProvince(), amapLocation.getAdCode()), 132);
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
        locationClient.setLocationListener(getCityListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The client is null if setup in onCreate threw; otherwise it is stopped, then destroyed,
        // together with the fragment.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Reverse-geocodes lat and lon through a web geocoding service, then passes the city, province
     * and adcode from result.addressComponent to the city picker, as the location path does. Empty
     * responses, missing objects, bad JSON and network errors all end silently.
     */
    public void requestCityFromBaidu(String lat, String lon) {
        String url = "https://api.map.baidu.com/geocoder/v2/?output=json&location=" + lat + "," + lon + "&ak=YOUR_BAIDU_AK";

        OkHttpHolder.get().url(url)
                .addHeader("Referer", "https://servicewechat.com/YOUR_WECHAT_APP_ID/devtools/page-frame.html")
                .build().execute(new StringResponseRequest() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("request city from baidu %s", response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject responseObj = new JSONObject(response);
                                JSONObject resultObj = responseObj.optJSONObject("result");
                                if (resultObj != null) {
                                    JSONObject addressObj = resultObj.optJSONObject("addressComponent");
                                    if (addressObj != null) {
                                        // optString returns an empty string for a missing key, so
                                        // absent fields reach the picker as empty strings.
                                        String city = addressObj.optString("city");
                                        String province = addressObj.optString("province");
                                        String district = addressObj.optString("adcode");
                                        CityPickerBuilder.from(CaseInputDialogFragment.this.getActivity()).locateComplete(new LocateResult(city, province, district), 132);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Formats a date as year-month-day plus 24-hour time with seconds, in the default locale and
     * time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtils.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }


    /**
     * Replaces the placeholders of every template input that has a value and returns the result.
     * Null text is returned as is.
     */
    private String replaceUserInput(String subscribedCaseItem, List<SubscriptionInput> averageEventInputs) {
        // Inputs are applied in template order, each to the text left by the ones before it.
        if (subscribedCaseItem != null) {
            for (SubscriptionInput input : averageEventInputs) {
                String inputValue = inputValueMap.get(input.getInputId());
                LogUtils.i("replace caseItem %s, with %s, inputKey is %s", subscribedCaseItem, inputValue, input.getInputKey());
                // Inputs with no value or no key are skipped, leaving their placeholders
                // untouched.
                if (TextUtils.isEmpty(inputValue)
                        || TextUtils.isEmpty(input.getInputKey())
                        || input.getInputKey() == null
                ) {
                    continue;
                }

                // Date inputs first try part placeholders derived from the key. The key's last
                // character is dropped and ".year$", ".month$", ".day$" and ".calendar$" are
                // appended. For example, key "$d$" gives "$d.year$", "$d.month$", "$d.day$" and
                // "$d.calendar$".
                if (input.getInputType() == 1 || input.getInputType() == 9) {  //日期类输入
                    try {
                        int year;
                        int month;
                        int day;
                        boolean isLunar = false;
                        String liveDate = solarDateMap.get(input.getInputId()); //保存的阳历日期值
                        // A non-empty solar entry means a lunar pick. Year, month and day are the
                        // first three values LunarCalendarUtils returns for that solar date, and
                        // the calendar part becomes "C".
                        if (!TextUtils.isEmpty(liveDate)) { //根据阳历日期值计算阴历日期值
                            Date applyDate = EventDateUtils.getDisplayDateFormate().parse(liveDate);
                            int[] calendar = LunarCalendarUtils.getFormatedLunarDate(applyDate);
                            LogUtils.i("转换成的农历日期： %s", Arrays.toString(calendar));
                            year = calendar[0];
                            month = calendar[1];
                            day = calendar[2];
                            isLunar = true;
                        } else { //根据输入值计算阳历日期值
                            // Otherwise the stored text is parsed as a display-format date, its
                            // Gregorian parts are used and the calendar part becomes "G"; for
                            // example, a MONTH of 11 is written as 12.
                            Date applyDate = EventDateUtils.getDisplayDateFormate().parse(inputValue);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(applyDate);
                            year = calendar.get(Calendar.YEAR);
                            month = calendar.get(Calendar.MONTH) + 1; //从0开始
                            day = calendar.get(Calendar.DATE);
                        }
                        String inputKey = input.getInputKey().substring(0, input.getInputKey().length() - 1); //去掉结尾字符
                        String yearInputKey = inputKey + ".year$";
                        String monthInputKey = inputKey + ".month$";
                        String dayInputKey = inputKey + ".day$";
                        String calendarInputKey = inputKey + ".calendar$";
                        // Parts are written as plain numbers without padding; for example, month 3
                        // turns "$d.month$" into "3".
                        String replaced = subscribedCaseItem.replace(yearInputKey, year + "").replace(monthInputKey, month + "").replace(dayInputKey, day + "");
                        if (isLunar) {
                            replaced = replaced.replace(calendarInputKey, "C");
                        } else {
                            replaced = replaced.replace(calendarInputKey, "G");
                        }
                        LogUtils.i("replace result is %s", replaced);

                        // If any part placeholder was found, this input is done; if none was, the
                        // whole key is replaced below.
                        if (!replaced.equals(subscribedCaseItem)) {
                            subscribedCaseItem = replaced;
                            continue;
                        }
                    } catch (ParseException e) {
                        // A value not in the display format skips the part placeholders and falls
                        // through to whole-key replacement.
                        e.printStackTrace();
                        LogUtils.i(e, e.getMessage());
                    }
                    // For whole-key replacement a lunar value keeps only the text before the bar,
                    // so "A|B" becomes "A".
                    inputValue = inputValue.contains("|") ? inputValue.substring(0, inputValue.indexOf("|")) : inputValue;
                } else if (input.getInputType() == 2) { //只保留数字
                    // Day-of-month labels are reduced to their digits, so a label such as "15th"
                    // becomes "15".
                    inputValue = inputValue.replaceAll("[^\\d]", "");
                }
                // Every occurrence of the key is replaced, not just the first.
                if (subscribedCaseItem.indexOf(input.getInputKey()) >= 0) {
                    String replaced = subscribedCaseItem.replace(input.getInputKey(), inputValue);
                    LogUtils.i("replace caseItem %s with %s result is %s", subscribedCaseItem, input.getInputKey(), replaced);
                    subscribedCaseItem = replaced;
                }
            }
        }
        return subscribedCaseItem;
    }

}
