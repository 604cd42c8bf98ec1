/*
 * Repeat settings page. A tab row switches between five child fragments for the kinds of
 * repetition. Two date rows open RepeatDateAreaPickerDialogFragment to edit the start or end date.
 * A segment tab and a time ruler choose between an all-day event and one with an "HH:mm" time.
 * State flows through three activity-scoped view models: UserEventViewModel delivers the loaded
 * event, ReminderViewModel2 receives time changes and republishes the reminder, and
 * RepeatViewModel holds the RepeatRule that the tabs and date rows both read and write. The local
 * userEvent and eventTime fields hold the current time choice between these callbacks.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.ColorUtils;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.RepeatEventDayFragment;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;
import unnamed.ReminderRuleHelper;
import unnamed.ReminderViewModel2;
import unnamed.ResourceUtils;
import unnamed.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.UserEventViewModel;

/**
 * 复现设置选项
 */
public class RepeatEventFragment extends BaseFragment {
    @BindView(R.id.time_type_list_tab)
    CommonTabLayout timeTypeTabLayout;
    @BindView(R.id.select_start_date_month)
    TextView selectStartDateMonth;
    @BindView(R.id.select_start_date_day)
    TextView selectStartDateDay;
    @BindView(R.id.select_end_date_text)
    TextView selectEndDateText;
    @BindView(R.id.select_end_date_day)
    TextView selectEndDayText;
    @BindView(R.id.select_start_date_view)
    LinearLayout repeatSelectStartDateLayout;
    @BindView(R.id.select_end_date_view)
    LinearLayout repeatSelectEndDateLayout;

    @BindView(R.id.right_line)
    View rightLine;

    @BindView(R.id.appendTimeTab)
    SegmentTabLayout appendTimeTabLayout;

    /**
     * 时间选择框
     */
    @BindView(R.id.repeat_select_time_tv)
    TextView repeatSelectTimeText;
    @BindView(R.id.repeat_select_time_trv)
    TimeRulerView repeatSelectTimeTrv;
    @BindView(R.id.repeat_select_time_layout)
    LinearLayout repeatSelectTimeLayout;

    /**
     * Created once in initViews and shown again each time the custom tab is selected.
     */
    private CustomRepeatDialogFragment customRepeatDialog;

    /**
     * Index order must match timeTypeFragments, and a tab's index plus one is stored as the rule's
     * repeat row.
     */
    private final String[] repeatTabTitles = new String[]{"每天","每周","每月","每年","自定义"};
    private final String[] timeModeTitles = new String[]{ "全天事件","发生时间"};
    private ArrayList<CustomTabEntity> timeTypeTabs = new ArrayList<>();
    private ArrayList<Fragment> timeTypeFragments = new ArrayList<>();
    /**
     * A blank event until the update LiveData delivers the real one, which then replaces it.
     */
    private UserEvent userEvent = new UserEvent();

    /**
     * The "HH:mm" text last shown or chosen; empty until a time is known.
     */
    private String eventTime = "";
    //首次加载禁用selector变化事件
    private boolean initialLoad = true;

    @Override
    public void initViews() {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        ReminderViewModel2 reminderViewModel
                = ViewModelProviders.of(getActivity(), appRepository).get(ReminderViewModel2.class);
        customRepeatDialog = new CustomRepeatDialogFragment(getContext());

        for (final String title : repeatTabTitles) {
            timeTypeTabs.add(new TabEntity(title));
        }

        // Positions 0 to 4 line up with the tab titles; position 4 is the custom tab.
        timeTypeFragments.add(0,new RepeatEventDayFragment());
        timeTypeFragments.add(1,new RepeatEventWeekFragment());
        timeTypeFragments.add(2,new RepeatEventMonthFragment());
        timeTypeFragments.add(3,new RepeatEventYearFragment());
        timeTypeFragments.add(4,new RepeatEventCustomFragment());

        if(getActivity() != null) {
            // The child fragments are hosted in the time_type_list_container view.
            timeTypeTabLayout.setTabData(timeTypeTabs,getActivity(),R.id.time_type_list_container,timeTypeFragments);
        }
        repeatSelectStartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickType 0 edits the start date.
                RepeatDateAreaPickerDialogFragment repeatDateDialog = new RepeatDateAreaPickerDialogFragment(getContext(),0);
                repeatDateDialog.show(getActivity().getSupportFragmentManager(),"RepeatStartDateDialog");
            }
        });
        repeatSelectEndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickType 1 edits the end date.
                RepeatDateAreaPickerDialogFragment repeatDateDialog = new RepeatDateAreaPickerDialogFragment(getContext(),1);
                repeatDateDialog.show(getActivity().getSupportFragmentManager(),"RepeatStartDateDialog");
            }
        });
        appendTimeTabLayout.setTabData(timeModeTitles);
        appendTimeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //显示或隐藏时间选择框
                repeatSelectTimeLayout.setVisibility(position == 1?View.VISIBLE:View.GONE);
                // If no time has been chosen yet, the value stored in MMKV under that key is used
                // as the default.
                if(ResourceUtils.isTrimEmpty(eventTime)) {
                    eventTime = MMKV.defaultMMKV().decodeString("mmkv_user_morning_reminder");
                }
                // Position 0 (all-day) clears the event time; position 1 applies eventTime.
                userEvent.setEventTime(position == 0?"":eventTime);
                // The two modes hand the event to different view-model methods, and both then
                // trigger a reminder recalculation.
                if(position == 0) {
                    reminderViewModel.setUserEventLiveData(userEvent);
                }else {
                    reminderViewModel.setReminderOnTime(userEvent);
                }
                reminderViewModel.reCalculateReminder();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //时间选择链
        repeatSelectTimeTrv.setOnValueChangedListener((newValue) -> {
            String currentHourMinute = TimeRulerView.formatValueForTime(newValue, false);
            repeatSelectTimeText.setText(currentHourMinute);
            eventTime = currentHourMinute;
            if(initialLoad) return;
            userEvent.setEventTime(currentHourMinute);
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        //用户事件
        UserEventViewModel userEventViewModel
                = ViewModelProviders.of(getActivity(), appRepository).get(UserEventViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        ReminderViewModel2 reminderViewModel  = ViewModelProviders.of(getActivity(), appRepository).get(ReminderViewModel2.class);
        //观察提醒变化
        reminderViewModel.getReminderLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<ReminderRuleHelper>() {
            @Override
            public void onChanged(ReminderRuleHelper reminderRuleHelper) {
                // Syncs the mode tab to whether the current userEvent has a time: empty selects
                // all-day and hides the ruler.
                if(reminderRuleHelper != null && reminderRuleHelper.getUserEvent() != null) {
                    if(TextUtils.isEmpty(userEvent.getEventTime())) {
                        appendTimeTabLayout.setCurrentTab(0);
                        repeatSelectTimeLayout.setVisibility(View.GONE);
                    }else {
                        //当不为空时设置选中  repeatSelectTimeLayout
                        appendTimeTabLayout.setCurrentTab(1);
                        repeatSelectTimeLayout.setVisibility(View.VISIBLE);
                        // The ruler is only moved when the time differs from eventTime, which
                        // avoids reparsing when nothing changed.
                        if(!eventTime.equals(userEvent.getEventTime())) {
                            eventTime = userEvent.getEventTime();
                            repeatSelectTimeText.setText(eventTime);
                            String[] eventTimeSplit = eventTime.split(":");
                            // The time must be "H:mm" or "HH:mm"; any other text makes parseInt or
                            // the index access throw.
                            int hour = Integer.parseInt(eventTimeSplit[0]);
                            int minute = Integer.parseInt(eventTimeSplit[1]);
                            // Example: "08:30" gives 8 * 60 + 30 = 510, the ruler position for
                            // that time.
                            int targetTimeValue = hour * 60 + minute;
                            repeatSelectTimeTrv.setCurrentValue(targetTimeValue);
                        }
                    }
                }
            }
        });

        // Adopts the event loaded for editing: a stored time selects the timed tab and positions
        // the ruler, and an empty time selects all-day.
        userEventViewModel.getUpdateEvent().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> userEventResource) {

                if(userEventResource != null && userEventResource.data != null) {
                    userEvent = userEventResource.data;
                    if(!TextUtils.isEmpty(userEvent.getEventTime())) {
                        //当不为空时设置选中  repeatSelectTimeLayout
                        eventTime = userEvent.getEventTime();
                        appendTimeTabLayout.setCurrentTab(1);
                        repeatSelectTimeLayout.setVisibility(View.VISIBLE);
                        //设置滑动记录及选中时间
                        repeatSelectTimeText.setText(eventTime);
                        //左侧为小时，右侧为分钟
                        String[] eventTimeSplit = eventTime.split(":");
                        int hour = Integer.parseInt(eventTimeSplit[0]);
                        int minute = Integer.parseInt(eventTimeSplit[1]);
                        int targetTimeValue = hour * 60 + minute;
                        repeatSelectTimeTrv.setCurrentValue(targetTimeValue);
                    }else {
                        appendTimeTabLayout.setCurrentTab(0);
                        repeatSelectTimeLayout.setVisibility(View.GONE);
                    }
                    // Only a non-null resource with data ends the initial load; until then ruler
                    // moves are not saved into userEvent.
                    initialLoad = false;
                }
            }
        });

        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatRule) {
                //默认选中
                if(repeatRule.getRepeatViewSelectRow() > 0) {
                    timeTypeTabLayout.setCurrentTab((repeatRule.getRepeatViewSelectRow() - 1));
                }
                // The custom flag overrides the row and selects the last tab.
                if(repeatRule.isCustomerSelect()) {
                    timeTypeTabLayout.setCurrentTab(4);
                }
                String[] startDateArray;
                String startDateSplit;
                // The start date is "yyyy-MM-dd"; if it is empty, today's date is used and stored
                // in the rule without republishing it.
                if(!ResourceUtils.isEmpty(repeatRule.getCalcStartDate())) {
                    startDateSplit = repeatRule.getCalcStartDate();
                    startDateArray = startDateSplit.split("-");
                }else {
                    startDateSplit = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                    startDateArray = startDateSplit.split("-");
                    repeatRule.setCalcStartDate(startDateSplit);
                }
                //"yyyy-MM-dd"
                selectStartDateDay.setText(startDateArray[2]);
                // parseInt drops a leading zero from the month, so "03" is shown as 3, followed by
                // the year.
                selectStartDateMonth.setText(String.format("%d月 / %s",
                        Integer.parseInt(startDateArray[1]),startDateArray[0]));
                String[] endDateArray;
                // The end row is only restyled and filled when an end date exists; an empty end
                // leaves the row as it was.
                if(!ResourceUtils.isEmpty(repeatRule.getCalcEndDate())) {
                    String endDateSplit = repeatRule.getCalcEndDate();
                    endDateArray = endDateSplit.split("-");
                    //"yyyy-MM-dd"
                    selectEndDayText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
                    selectEndDayText.setText(endDateArray[2]);
                    selectEndDateText.setTextColor(ColorUtils.getColor(getContext(),R.color.colorFore));
                    selectEndDateText.setText(String.format("%d月 / %s",
                            Integer.parseInt(endDateArray[1]),endDateArray[0]));
                    rightLine.setBackgroundColor(ColorUtils.getColor(getContext(),R.color.colorAlert));
                }
                // The listener is registered again on every emission so that it captures the rule
                // object just delivered.
                timeTypeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // The custom tab marks the rule as custom, clears its row to -1 and opens
                        // the custom repeat dialog.
                        if(position == 4) {
                            repeatRule.setCustomerSelect(true);
                            repeatRule.setRepeatViewSelectRow(-1);
                            customRepeatDialog.show(getBaseFragmentActivity().getSupportFragmentManager(),"CustomRepeatDialog");
                        }else {
                            // Other tabs reset the rule to defaults, store the 1-based row, and
                            // set the repeat-day flag only for position 2, the third tab.
                            repeatRule.setToDefault();
                            repeatRule.setRepeatViewSelectRow(position+1);
                            repeatRule.setCustomerSelect(false);
                            repeatRule.setRepeatDayNotWeek(position==2);
                        }
                        if(repeatRule.isFirstOpen()) {
                            repeatRule.setFirstOpen(false);
                        }
                        // Republishing runs this observer again, which re-selects the tab from the
                        // updated rule and registers a fresh listener.
                        repeatViewModel.getRepeatLiveData().setValue(repeatRule);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            }
        });
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat_event;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }
}
