/*
 * Lets the user set when a one-off event happens, using a three-tab selector: date plus time (tab
 * 0), date only (tab 1), or no date at all (tab 2, stored as event type 2). initViews wires up the
 * tab bar, a horizontally snapping date list built from the calendar view model's current data, a
 * double-tap return to today, a date popup that hides itself, and a time ruler. onActivityCreated
 * then observes the reminder and the event being edited, and pushes their state back into those
 * views. All listeners write into the shared userEvent. The firstLoad and editing flags stop snap
 * and ruler callbacks from overwriting an edited event before its first update has been applied.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.EventDatePopup;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.ColorUtils;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DatePickerAdapter;
import unnamed.DensityUtils;
import unnamed.DoubleClickListener;
import unnamed.EventDateUtils;
import unnamed.AppRepository;
import unnamed.LiveDataObserver;
import unnamed.LunarCalendarUtils;
import unnamed.ResourceUtils;
import unnamed.SpacingItemDecoration;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.UserEventViewModel;
import unnamed.BaseFragment;
import unnamed.CalendarViewModel;
import unnamed.ReminderRuleHelper;
import unnamed.ReminderViewModel2;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class OneOffEventFragment extends BaseFragment {

    @BindView(R.id.exact_date_layout)
    RelativeLayout exactDateLayout;
    @BindView(R.id.exact_date_list)
    GravitySnapRecyclerView exactDateRv;
    @BindView(R.id.one_off_event_tab)
    SegmentTabLayout oneOffEventTabLayout;
    @BindView(R.id.popupLayout)
    RelativeLayout popUpLayout;
    @BindView(R.id.picker_month)
    TextView pickerMonthTV;
    @BindView(R.id.picker_date)
    TextView pickerDateTV;
    @BindView(R.id.picker_week)
    TextView pickerWeekTV;
    @BindView(R.id.picker_lunar_calendar)
    TextView pickerLunarTV;
    @BindView(R.id.exact_time_layout)
    LinearLayout exactTimeLayout;
    @BindView(R.id.timeValue)
    TextView timeValueText;
    @BindView(R.id.timeRulerView)
    TimeRulerView timeRulerView;

    private String[] tabTitles;
    /**
     * Replaced wholesale when the edited event arrives, so listeners must read this field each
     * time rather than keep a reference.
     */
    private UserEvent userEvent = new UserEvent();
    /**
     * Positions in the date list index into this list. It starts empty and is swapped for the
     * calendar data only if that data is already present in initViews.
     */
    private List<DailyTimeline> timelines = new ArrayList<>();
    private DatePickerAdapter dateAdapter;
    private EventDatePopup datePopup;

    /**
     * Stays null until a date is snapped to or an edited event supplies one; tab 0 and tab 1 copy
     * it into userEvent.
     */
    private Date selectedDate = null;
    /**
     * An "HH:mm" string, empty until the ruler, the stored default or an edited event fills it.
     */
    private String selectedTime = "";
    /**
     * True when the event being shown already has an id, meaning an existing event is being
     * edited.
     */
    private boolean editing = false;

    /**
     * Stays true until the first non-null edited event has been applied. While both this flag and
     * editing are true, snaps and ruler moves update the views but leave userEvent untouched.
     */
    private boolean firstLoad = true;
    /**
     * centerOffset starts at 0 until initViews computes it. dayDifference starts at 100, so a
     * return to today before any other day was chosen takes the jump path, because 100 is more
     * than 30.
     */
    private int centerOffset,dayDifference = 100;
    /**
     * Index of today in timelines, or 0 when no entry is today.
     */
    private int currentDayIndex = 0;

    public OneOffEventFragment() {
        // The title order fixes the positions 0, 1 and 2 that the tab listener and both observers
        // rely on.
        this.tabTitles = new String[]{"精确时间","精确日期", "待办"};
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_one_off_event;
    }

    @Override
    public void initViews() {
        // Half the screen width minus 32.5dp. It is used both as list padding and as the scroll
        // offset, so that a jumped-to date lines up with where snapping leaves one.
        centerOffset = (ScreenUtils.getScreenWidth() / 2) - DensityUtils.dp2px(32.5f);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Both view models come from the activity's scope, so other fragments of the same activity
        // get these same instances.
        ReminderViewModel2 viewModel = ViewModelProviders.of(getActivity(),appRepository).get(ReminderViewModel2.class);
        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(),appRepository).get(CalendarViewModel.class);
        oneOffEventTabLayout.setTabData(tabTitles);
        oneOffEventTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 2 hides both pickers, tab 1 shows only the date list, and tab 0 shows both.
                exactDateLayout.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                exactTimeLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Tab 2 clears the date and time. The other tabs restore the selected date and
                // fill a missing time from the stored morning default, which happens on tab 1 too,
                // so a later switch to tab 0 reuses it. Only tab 0 keeps the time on the event.
                if (position == 2) {
                    userEvent.setEventDate(null);
                    userEvent.setEventTime("");
                    userEvent.setEventType(2);
                } else {
                    userEvent.setEventDate(selectedDate);
                    if (ResourceUtils.isTrimEmpty(selectedTime))
                        selectedTime = MMKV.defaultMMKV().decodeString("mmkv_user_morning_reminder");
                    userEvent.setEventTime(position == 0 ? selectedTime : "");
                    userEvent.setEventType(0);
                }
                // Tab 0 goes through setReminderOnTime and the other tabs through
                // setUserEventLiveData; every path then asks for the reminder to be recalculated.
                if (position == 0)
                    viewModel.setReminderOnTime(userEvent);
                else
                    viewModel.setUserEventLiveData(userEvent);

                viewModel.reCalculateReminder();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        dateAdapter = new DatePickerAdapter(R.layout.list_date_picker_item, timelines, false);
        // This reads the current value once and does not observe it, so if the calendar data has
        // not loaded yet, the list stays empty.
        Resource<List<DailyTimeline>> resource = calendarViewModel.getCalendarData().getValue();
        if(resource != null){
            List<DailyTimeline> list = resource.data;
            if(list != null){
                timelines = list;
                currentDayIndex = getCurrentDayIndex(timelines);
                dateAdapter.setList(timelines);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        exactDateRv.setLayoutManager(layoutManager);
        exactDateRv.setHasFixedSize(true);
        exactDateRv.setAdapter(dateAdapter);
        // Always removes at index 0, because each removal shifts the rest down. This stops
        // decorations from piling up if this setup runs more than once on the same list.
        int decorationCount = exactDateRv.getItemDecorationCount();
        for (int i = 0; i < decorationCount; i++) {
            exactDateRv.removeItemDecorationAt(0);
        }
        // Two spacing decorations, with centerOffset passed first in one argument and then in the
        // other.
        exactDateRv.addItemDecoration(new SpacingItemDecoration(centerOffset, 0, 0, false));
        exactDateRv.addItemDecoration(new SpacingItemDecoration(0, centerOffset, 0, false));

        // A tap only scrolls. The date is actually chosen when the snap helper reports the final
        // position.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            exactDateRv.smoothScrollToPosition(position);
        });

        exactDateRv.setSnapListener(new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                updateEventDate(viewModel, position);
            }
        });

        // A double tap on the date header jumps back to today, unless nothing is selected yet or
        // today is already selected.
        popUpLayout.setOnClickListener(new DoubleClickListener(){

            @Override
            public void onDoubleClick(View v) {
                if(selectedDate != null){
                    if(EventDateUtils.isToday(EventDateUtils.getFormateDate(selectedDate)))
                        return;
                    toCurrentDay(viewModel);
                }
            }
        });

        datePopup = new EventDatePopup(getContext());
        datePopup.setBackgroundColor(Color.TRANSPARENT);
        datePopup.setTouchable(false);
        datePopup.setOutSideTouchable(true);
        // Each time the popup shows, a dismissal is scheduled 3 seconds later on the current
        // thread's looper.
        datePopup.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
            @Override
            public void onShowing() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        datePopup.dismiss();
                    }
                },3000);
            }
        });

        // The ruler value counts minutes from midnight, matching the observers' conversion, where
        // "08:30" becomes 8*60+30 = 510. The label and selectedTime always follow the ruler.
        timeRulerView.setOnValueChangedListener(value -> {
            String timeValue = TimeRulerView.formatValueForTime(value,false);
            timeValueText.setText(timeValue);
            selectedTime = timeValue;
            if(firstLoad && editing)
                return;
            userEvent.setEventTime(timeValue);
        });
    }

    /**
     * Returns the first index whose date is today, or 0 when none is today or the list is empty.
     * In that case toCurrentDay's bounds check rejects an empty list.
     */
    private int getCurrentDayIndex(List<DailyTimeline> timelines) {
        int index = 0;
        for (int i = 0; i < timelines.size(); i++) {
            boolean isToday = EventDateUtils.isToday(timelines.get(i).getEventDate());
            if(isToday){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Expects a "yyyy-MM-dd" string. Parsing the month and day parts drops leading zeros, so "03"
     * shows as 3 and "07" as 7.
     */
    private void initPopUpLayout(DailyTimeline date){
        String[] dates = date.getEventDate().split("-");
        Date day = TimeUtils.string2Date(date.getEventDate(),"yyyy-MM-dd");
        boolean isToday = TimeUtils.isToday(day);
        String week = TimeUtils.getChineseWeek(day);
        pickerMonthTV.setText(String.valueOf(Integer.parseInt(dates[1])));
        pickerMonthTV.setTextColor(ColorUtils.setAlphaComponent(Color.BLACK, 0.1f));
        pickerDateTV.setText(String.valueOf(Integer.parseInt(dates[2])));
        pickerWeekTV.getPaint().setFakeBoldText(true);
        pickerWeekTV.setText(isToday ? "今天" : week);
        pickerLunarTV.setText(LunarCalendarUtils.getLunarDateWithoutYear(day));
    }

    /**
     * dayDifference comes from the last non-today date chosen. Within 30 days the list scrolls
     * smoothly and the snap callback updates the date. Farther away it jumps straight to the
     * centered position and calls updateEventDate itself.
     */
    private void toCurrentDay(ReminderViewModel2 viewModel){
        if(currentDayIndex >= 0 && currentDayIndex < timelines.size()){
            if(Math.abs(dayDifference) <= 30){
                exactDateRv.smoothScrollToPosition(currentDayIndex);
            }else{
                if(exactDateRv.getLayoutManager() != null && exactDateRv.getLayoutManager() instanceof LinearLayoutManager){
                    ((LinearLayoutManager)exactDateRv.getLayoutManager()).scrollToPositionWithOffset(currentDayIndex,centerOffset);
                }
                updateEventDate(viewModel,currentDayIndex);
            }
        }
    }

    /**
     * Refreshes the header and selectedDate. Only for a non-today date does it recompute the day
     * difference and show or move the popup. If getDayDiffer throws, the previous difference is
     * reused.
     */
    private void updateEventDate(ReminderViewModel2 viewModel, int position){
        initPopUpLayout(timelines.get(position));
        selectedDate = TimeUtils.string2Date(timelines.get(position).getEventDate(),"yyyy-MM-dd");
        if(!EventDateUtils.isToday(timelines.get(position).getEventDate())){
            try {
                dayDifference = EventDateUtils.getDayDiffer(new Date(),selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePopup.setDesc(dayDifference);
            if(datePopup.isShowing())
                datePopup.update(popUpLayout);
            else
                datePopup.showPopupWindow(popUpLayout);
        }
        // Skipped while an edited event is still loading, so an early snap cannot replace its
        // saved date.
        if(firstLoad && editing)
            return;
        userEvent.setEventDate(selectedDate);
    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(),appRepository).get(UserEventViewModel.class);
        ReminderViewModel2 viewModel = ViewModelProviders.of(getActivity(),appRepository).get(ReminderViewModel2.class);
        // On each reminder change, this re-selects the tab and layouts from userEvent's type and
        // time. The ruler is reset only when the time differs from selectedTime, which stops the
        // ruler listener and this observer from feeding each other. A time with no ":" returns
        // early. "07:45" sets the ruler to 7*60+45 = 465.
        viewModel.getReminderLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<ReminderRuleHelper>() {
            @Override
            public void onChanged(ReminderRuleHelper reminderRuleHelper) {
                if(reminderRuleHelper != null && reminderRuleHelper.getUserEvent() != null){
                    if(userEvent.getEventType() == 2) {
                        oneOffEventTabLayout.setCurrentTab(2);
                        exactDateLayout.setVisibility(View.GONE);
                        exactTimeLayout.setVisibility(View.GONE);
                    }else{
                        if(TextUtils.isEmpty(userEvent.getEventTime())){
                            oneOffEventTabLayout.setCurrentTab(1);
                            exactDateLayout.setVisibility(View.VISIBLE);
                            exactTimeLayout.setVisibility(View.GONE);
                        }else {
                            oneOffEventTabLayout.setCurrentTab(0);
                            exactDateLayout.setVisibility(View.VISIBLE);
                            exactTimeLayout.setVisibility(View.VISIBLE);
                            if(!selectedTime.equals(userEvent.getEventTime())){
                                selectedTime = userEvent.getEventTime();
                                timeValueText.setText(selectedTime);
                                String[] times = selectedTime.split(":");
                                if(times.length < 2)
                                    return;
                                int initValue = Integer.parseInt(times[0]) * 60 +
                                        Integer.parseInt(times[1]);
                                timeRulerView.setCurrentValue(initValue);
                            }
                        }
                    }
                }
            }
        });

        // Takes the event being created or edited, records whether it already has an id, and picks
        // the tab from its type and time.
        userEventViewModel.getUpdateEvent().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> userEventResource) {
                if (userEventResource != null && userEventResource.data != null) {
                    userEvent = userEventResource.data;
                    editing = userEvent.getUserEventId() != null;
                    if(userEvent.getEventType() == 2) {
                        oneOffEventTabLayout.setCurrentTab(2);
                        exactDateLayout.setVisibility(View.GONE);
                        exactTimeLayout.setVisibility(View.GONE);
                    }else{
                        if(TextUtils.isEmpty(userEvent.getEventTime())){
                            oneOffEventTabLayout.setCurrentTab(1);
                            exactDateLayout.setVisibility(View.VISIBLE);
                            exactTimeLayout.setVisibility(View.GONE);
                        }else {
                            oneOffEventTabLayout.setCurrentTab(0);
                            exactDateLayout.setVisibility(View.VISIBLE);
                            exactTimeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // With a date and a non-empty list, this jumps to the entry whose parsed
                    // midnight time equals the event date. The loop does not stop at a match, so
                    // the last matching entry wins. Without a date, the list goes to today.
                    if(userEvent.getEventDate() != null && timelines.size() != 0){
                        selectedDate = userEvent.getEventDate();
                        Date currentDate = TimeUtils.string2Date(timelines
                                .get(dateAdapter.getSelectPosition()).getEventDate(),"yyyy-MM-dd");
                        if(userEvent.getEventDate().getTime() != currentDate.getTime()){
                            for (int i = 0; i < timelines.size();i++){
                                DailyTimeline timeline = timelines.get(i);
                                Date pickerDate = TimeUtils.string2Date(timeline.getEventDate(),"yyyy-MM-dd");
                                if(userEvent.getEventDate().getTime() == pickerDate.getTime()){
                                    if(exactDateRv.getLayoutManager() != null && exactDateRv.getLayoutManager() instanceof LinearLayoutManager){
                                        ((LinearLayoutManager)exactDateRv.getLayoutManager())
                                                .scrollToPositionWithOffset(i,centerOffset);
                                    }
                                    // Only the header is refreshed here. The popup and userEvent
                                    // are left alone, because the date came from the event itself.
                                    initPopUpLayout(timeline);
                                }
                            }
                        }
                    }else
                        toCurrentDay(viewModel);

                    // Puts the event's time on the label and the ruler, converting "HH:mm" to
                    // minutes the same way the reminder observer does.
                    if(!TextUtils.isEmpty(userEvent.getEventTime())){
                        selectedTime = userEvent.getEventTime();
                        timeValueText.setText(selectedTime);
                        String[] times = selectedTime.split(":");
                        int initValue = Integer.parseInt(times[0]) * 60 +
                                Integer.parseInt(times[1]);
                        timeRulerView.setCurrentValue(initValue);
                    }

                    // From here on, snaps and ruler moves write into userEvent again.
                    firstLoad = false;
                }
            }
        });
    }

    @Override
    protected void onBackPressed() {
        // Dismisses the date popup first, so it is not left showing when the fragment handles
        // back.
        if(datePopup.isShowing())
            datePopup.dismiss();
        super.onBackPressed();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }
}
