/*
 * Shows a bottom-anchored dialog with a year-month-day wheel picker that edits either the start
 * date (pickType 0) or the end date (pickType 1) of the RepeatRule held in the activity-scoped
 * RepeatViewModel. onCreateDialog builds the window, binds the views and sets the header text. It
 * then calls initDatePickerView, which seeds the wheel from the rule's stored date and shows the
 * picker inside the dialog's container. Each wheel movement writes the formatted date back into
 * that same rule object and republishes it, so screens observing the LiveData, such as the repeat
 * settings page, redraw. An end date earlier than the stored start is snapped back to the start.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zenreren.dislikecn.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.EventDateUtils;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import unnamed.RepeatRule;
import unnamed.AppRepository;
import unnamed.RepeatViewModel;
import unnamed.TimeSelectListener;

public class RepeatDateAreaPickerDialogFragment extends DialogFragment {

    /**
     * Used to build the Dialog and to inflate its layout; it comes from the two-argument
     * constructor or, after re-creation, from onAttach.
     */
    private Context context;
    private int pickType; //0 表示起始时间 1表示结束时间
    /**
     * Built once per fragment instance and reused; dismiss() closes it together with the dialog.
     */
    private TimePickerView datePicker;

    @BindView(R.id.repeat_start_or_end_text)
    TextView repeatStartOrEndText;
    @BindView(R.id.repeat_start_or_end_date)
    TextView repeatStartOrEndDate;
    @BindView(R.id.date_picker_container)
    FrameLayout datePickerContainer;

    private Dialog dialog;

    /**
     * Stores the context and which date to edit; the same pickType is also written into the
     * arguments bundle below.
     */
    public RepeatDateAreaPickerDialogFragment(Context context,int pickType) {
        this.context = context;
        this.pickType = pickType;
        // Kept in the arguments too, so a dialog the system re-creates edits the same date.
        Bundle arguments = new Bundle();
        arguments.putInt("pickType", pickType);
        setArguments(arguments);
    }

    /**
     * Used when the fragment manager re-creates the dialog; context and pickType are then filled
     * in by onAttach.
     */
    public RepeatDateAreaPickerDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A null context means the two-argument constructor did not run, so pickType is read back
        // from the arguments; requireArguments throws if no bundle was set.
        if (this.context == null) {
            this.context = context;
            this.pickType = requireArguments().getInt("pickType");
        }
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePickerView() {
        // Scoping the view model to the activity lets this dialog and RepeatEventFragment share
        // one RepeatRule instance; the code assumes getValue() already holds a rule.
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        RepeatRule repeatRule = repeatViewModel.getRepeatLiveData().getValue();
        // Starts at the current moment and is replaced by the stored date when one exists; the
        // same Calendar is later reused by the change listener.
        Calendar calendar = Calendar.getInstance();
        if(pickType == 0) {
           if(!TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
               Date start = EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(),EventDateUtils.getDateFormat());
               calendar.setTime(start);
           }
           // The start date is written back even when none was stored, so an empty start becomes
           // today's date and observers are notified. The end branch below writes nothing until
           // the wheel moves.
           repeatRule.setCalcStartDate(EventDateUtils.getFormateDate(calendar.getTime()));
           repeatViewModel.getRepeatLiveData().setValue(repeatRule);
        }else if(pickType == 1) {
            if(!TextUtils.isEmpty(repeatRule.getCalcEndDate())) {
                Date end = EventDateUtils.formateStringDate(repeatRule.getCalcEndDate(),EventDateUtils.getDateFormat());
                calendar.setTime(end);
            }
        }
        // 时间选择器
        Calendar minDate = Calendar.getInstance();
        // 最早日期
        minDate.set(2009, Calendar.JANUARY, 1);
        //最晚日期
        Calendar maxDate = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day, so both bounds carry that time on
        // the first and last allowed days.
        maxDate.set(2039, Calendar.DECEMBER, 31);
        // Only the first call builds the picker; a later call keeps the existing listeners and
        // initial date.
        if (datePicker == null) {
            datePicker = new TimePickerBuilder(getContext(), new TimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The confirm callback only logs; saving happens in the change
                            // listener, on every wheel movement.
                            LogUtils.i("select date is %s", TimeUtils.date2String(date));
                        }
                    })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            if(date != null) {
                                LogUtils.i(" onTimeSelectChanged select date is %s",
                                        EventDateUtils.getFormateDate(date));
                                // The start date is saved as picked, with no check against an
                                // existing end date.
                                if(pickType == 0) {
                                    repeatRule.setCalcStartDate(EventDateUtils.getFormateDate(date));
                                }else {
                                    // With no stored start, the current moment is the lower limit,
                                    // so an end date can never be earlier than now.
                                    Date startSelectedDate = new Date();
                                    if(!TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
                                        startSelectedDate = EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(),
                                                EventDateUtils.getDateFormat());
                                    }
                                    // 结束日期不能早于起始日期
                                    if(date.getTime() < startSelectedDate.getTime()) {
                                        // Example: if the start is day 10 and the wheel rolls to
                                        // day 8, the wheel is moved back to day 10 and day 10 is
                                        // saved as the end.
                                        calendar.setTime(startSelectedDate);
                                        datePicker.setDate(calendar);
                                        date = startSelectedDate;
                                    }
                                    repeatRule.setCalcEndDate(EventDateUtils.getFormateDate(date));
                                }
                                // Refreshes the date shown in the dialog header for either mode.
                                repeatStartOrEndDate.setText(EventDateUtils.getDisplayDateString(date));
                                repeatViewModel.getRepeatLiveData().setValue(repeatRule);
                            }
                        }
                    })
                    .setLayoutRes(R.layout.layout_date_picker, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "", "", "", "", "")
                    .setDividerColor(getResources().getColor(R.color.colorTheme))
                    .setContentTextSize(18)
                    .setDate(calendar)
                    .setRangDate(minDate, maxDate)
                    .setDecorView(datePickerContainer)
                    .setOutSideColor(getResources().getColor(R.color.colorBackgroundCard))
                    .setOutSideCancelable(false)
                    .setTextColorCenter(getResources().getColor(R.color.colorTheme))
                    .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                    .setItemVisibleCount(5)
                    .build();
        }
        datePicker.setKeyBackCancelable(false);
    }

    /**
     * Closes the wheel picker as well, so it is not left attached after the dialog goes away.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        datePicker.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_repeat_date_area_picker, null);
        dialog.setContentView(contentView);
        // Binding must happen before the header text is set and before initDatePickerView, because
        // both use the bound views.
        ButterKnife.bind(this,contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimBottom);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog spans the screen width and is 455 dp tall, anchored to the bottom edge.
            layoutParams.height = DensityUtils.dp2px(455.0F);
            window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        }
        repeatStartOrEndText.setText(getString(pickType == 0 ?
                R.string.repeatStartDate :R.string.repeatEndDate));
        //初始化日期选择器
        initDatePickerView();
        // The picker is shown only after initDatePickerView has built it into the container.
        datePicker.show(contentView,false);
        return dialog;
    }

    /**
     * Supplies the default creation extras built by CreationExtrasUtils for this fragment.
     */
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }
}
