/*
 * Shows a month calendar whose days are marked with holiday labels and the user's events, loaded
 * for each visible month from the view model as a list of daily timelines. Each load covers a
 * six-week window around the month, rebuilds dailyTimelineMap and hands the derived marks to
 * calendarView. Tapping a day opens a bottom sheet that lists that day's events from the same map.
 * Update and delete results observed from the activity-scoped view model patch the map in place.
 * The map and adapter are created in initViews and the view model in onActivityCreated, and
 * loading needs both.
 */
package com.zenreren.dislike.ui.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenreren.calendarview.Calendar;
import com.zenreren.calendarview.CalendarView;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.SearchEventFragment;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.view.HomeSwitchPopup;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ScreenshotHelper;
import unnamed.CalendarHelper;
import unnamed.AppRepository;
import unnamed.ColorUtils;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.TimelineCalendarAdapter;
import unnamed.TimelineViewModel;
import unnamed.BaseFragment;

public class CalendarMonthViewFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.floating_create)
    FloatingActionButton floatingActionButton;

    private ImageButton switchButton;
    private HomeSwitchPopup homeSwitchPopup;
    /**
     * Last tapped day; the bottom sheet's onBind reads it for its date header, so it is assigned
     * before the dialog is built.
     */
    private Calendar selectedCalendar;

    private List<UserTimeline> userTimelines = new ArrayList<>();
    private TimelineViewModel viewModel;
    /**
     * Maps the server's date string to that day's timeline. getSchemeCalendar fills it, it is
     * cleared before each month rebuild, taps read it, and the update/delete observers patch it.
     * It is null until initViews runs.
     */
    private Map<String, DailyTimeline> dailyTimelineMap;
    /**
     * One adapter is reused by every day sheet; each tap swaps its list.
     */
    private TimelineCalendarAdapter timelineAdapter;

    /**
     * Builds the calendar marks for one batch of days. As a side effect it records each
     * DailyTimeline in dailyTimelineMap under its eventDate, which is why the caller clears the
     * map first. A repeated eventDate replaces the earlier entry.
     */
    private Map<String, Calendar> getSchemeCalendar(List<DailyTimeline> data) {

        Map<String, Calendar> map = new HashMap<>();
        for (DailyTimeline timeline : data) {
            dailyTimelineMap.put(timeline.getEventDate(), timeline);
            Calendar calendar = new Calendar();
            List<Calendar.Scheme> schemes = new ArrayList<>();
            // eventDate is split on '-' into year, month and day, each parsed as an int, so a
            // value not in three numeric parts throws here. The month is kept 1-based as given:
            // parts "Y", "03", "07" set month 3 and day 7.
            String[] dates = timeline.getEventDate().split("-");
            calendar.setYear(Integer.parseInt(dates[0]));
            calendar.setMonth(Integer.parseInt(dates[1]));
            calendar.setDay(Integer.parseInt(dates[2]));
            int holiday = timeline.getNationalHoliday();
            //0 - null; 1 - 假; 2 - 班
            int holidayColor = 0;
            String holidayLabel = "";
            if (holiday == 1) {
                holidayLabel = "假";
                holidayColor = Color.parseColor("#fc5204");
            } else if (holiday == 2) {
                holidayLabel = "班";
                holidayColor = Color.parseColor("#1abc9c");
            }

            // Only holiday codes 1 and 2 set a label, so any other code adds no holiday mark. The
            // mark uses type -1 and the full holiday colour.
            if (!ResourceUtils.isEmpty(holidayLabel)) {
                schemes.add(new Calendar.Scheme(-1, holidayColor, holidayLabel));

            }

            List<UserTimeline> dailyTimelines = timeline.getDailyEvents();
            if (dailyTimelines != null) {
                for (UserTimeline userTimeline : dailyTimelines) {
                    // Type 1 is green, types 0, 2 and 7 are blue and type 5 is amber. Any other
                    // type keeps colour 0.
                    int type = userTimeline.getEventType();
                    int eventColor = 0;
                    String eventTitle = userTimeline.getEventTitle();
                    if (type == 1) {
                        eventColor = Color.parseColor("#1abc9c");
                    } else if (type == 0 || type == 2 || type == 7) {
                        eventColor = Color.parseColor("#4a90e2");
                    } else if (type == 5) {
                        eventColor = Color.parseColor("#f5a623");
                    }
                    // Events with an empty title get no mark. Each mark stores the full colour as
                    // leadColor and the icon URL in its extras. The mark's own colour is the same
                    // colour with alpha 0.1f applied.
                    if (!ResourceUtils.isEmpty(eventTitle)) {
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("leadColor", eventColor);
                        extras.put("icon", userTimeline.getIconUrl());
                        schemes.add(new Calendar.Scheme(type, ColorUtils.setAlphaComponent(eventColor, 0.1f), eventTitle, extras));
                    }
                }
            }

            calendar.setSchemes(schemes);
            map.put(calendar.toString(), calendar);
        }

        return map;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_calendar_month_view;
    }

    @Override
    public void initViews() {

        toolbar.setCenterTitle(ResourceUtils.format("%d 年 %d 月",
                calendarView.getCurYear(), calendarView.getCurMonth()));

        toolbar.addRightImageButton(R.drawable.icon_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The search screen is given a screenshot of the root view taken at the
                        // moment of the tap.
                        SearchEventFragment searchEventFragment = SearchEventFragment.create(ScreenshotHelper.getInstance().takeScreenShotOfRootView(view));
                        CalendarMonthViewFragment.this.startFragment(searchEventFragment);
                    }
                });

        homeSwitchPopup = new HomeSwitchPopup(getContext());
        homeSwitchPopup.setBackgroundColor(Color.TRANSPARENT);
        switchButton = toolbar.addLeftImageButton(R.drawable.ic_switch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeSwitchPopup.showPopupWindow(switchButton);
            }
        });

        // getSchemeCalendar, the observers and onCalendarSelect all depend on this map existing.
        dailyTimelineMap = new HashMap<>();
        timelineAdapter = new TimelineCalendarAdapter();

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarLongClickListener(this, true);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateEventNewFragment createEventNewFragment = CreateEventNewFragment.create("-1");
                startFragment(createEventNewFragment);
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, so fragments of that activity that use
        // TimelineViewModel share its LiveData and its update/delete results.
        viewModel = ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class);

        // This callback is tied to the view lifecycle. On a successful update it replaces the
        // event with the same timeline id in that date's list, keeping its index. Nothing changes
        // if the date is not in the current map or the id is absent.
        viewModel.getUpdateServerResponse().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserTimeline>>() {
            @Override
            public void onChanged(@Nullable Resource<UserTimeline> userTimelineResource) {
                if (userTimelineResource != null) {
                    if (userTimelineResource.status == Resource.Status.SUCCESS) {
                        UserTimeline userTimeline = userTimelineResource.data;
                        if (userTimeline != null) {
                            DailyTimeline dailyTimeline = dailyTimelineMap.get(userTimeline.getEventDate());
                            if (dailyTimeline != null && dailyTimeline.getDailyEvents() != null) {
                                List<UserTimeline> dailyTimelines = dailyTimeline.getDailyEvents();
                                int size = dailyTimelines.size();
                                // The search runs from the end and stops at the first match.
                                // Removing and then adding at i keeps the rest of the list in
                                // order.
                                for (int i = size - 1; i >= 0; i--) {
                                    UserTimeline test = dailyTimelines.get(i);
                                    if (test.getTimelineId() == userTimeline.getTimelineId()) {
                                        dailyTimelines.remove(test);
                                        dailyTimelines.add(i, userTimeline);
                                        break;
                                    }
                                }
                                dailyTimeline.setDailyEvents(dailyTimelines);
                                dailyTimelineMap.put(userTimeline.getEventDate(), dailyTimeline);
                            }
                        }
                    }
                }
            }
        });

        // On a successful delete, removes the first event with that timeline id from that date's
        // list. Breaking right after the remove keeps the for-each loop from iterating a list it
        // has just changed.
        viewModel.getDeleteServerResponse().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserTimeline>>() {
            @Override
            public void onChanged(@Nullable Resource<UserTimeline> userTimelineResource) {
                if (userTimelineResource != null) {
                    if (userTimelineResource.status == Resource.Status.SUCCESS) {
                        UserTimeline userTimeline = userTimelineResource.data;
                        if (userTimeline != null) {
                            DailyTimeline dailyTimeline = dailyTimelineMap.get(userTimeline.getEventDate());
                            if (dailyTimeline != null && dailyTimeline.getDailyEvents() != null) {
                                List<UserTimeline> dailyTimelines = dailyTimeline.getDailyEvents();
                                for (UserTimeline test : dailyTimelines) {
                                    if (test.getTimelineId() == userTimeline.getTimelineId()) {
                                        dailyTimelines.remove(test);
                                        break;
                                    }
                                }
                                dailyTimeline.setDailyEvents(dailyTimelines);
                                dailyTimelineMap.put(userTimeline.getEventDate(), dailyTimeline);
                            }
                        }
                    }
                }
            }
        });

        // Only the icon view of each row reports child clicks.
        timelineAdapter.addChildClickViewIds(R.id.timeline_icon);
        timelineAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                UserTimeline userTimeline = (UserTimeline) adapter.getItem(i);
                if (view.getId() == R.id.timeline_icon) {
                    // Status 1 becomes 2, and 2 or any other value becomes 1. The row object is
                    // changed in place, sent to the view model as an update and redrawn, and then
                    // 1 is posted to getLoadServerData.
                    if (userTimeline.getStatus() == 1) {
                        userTimeline.setStatus(2);
                    } else {
                        userTimeline.setStatus(1);
                    }
                    viewModel.setUpdateTimelineLiveData(userTimeline);
                    adapter.notifyItemChanged(i);
                    viewModel.getLoadServerData().postValue(1);
                }
            }
        });

        // clear() zeroes every field, so only the first day of the current month is set.
        // java.util.Calendar months are 0-based, hence getCurMonth() - 1 (month 3 becomes 2). The
        // first load runs here because viewModel exists only from this point.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(calendarView.getCurYear(), calendarView.getCurMonth() - 1, 1);
        loadCurrentMonthData(calendar);
    }

    @Override
    public void observe() {

    }

    @Override
    public void onCalendarOutOfRange(@NonNull Calendar calendar) {
    }


    @Override
    public void onCalendarLongClickOutOfRange(@NonNull Calendar calendar) {
    }

    @Override
    public void onCalendarLongClick(@NonNull Calendar calendar) {
        // The date is built without zero padding, so month 3, day 7 gives "...-3-7". It is passed
        // to the create screen as the pre-set day.
        String date = ResourceUtils.format("%d-%d-%d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
        CreateEventNewFragment createEventNewFragment = CreateEventNewFragment.createWithDate(date, "-1");
        startFragment(createEventNewFragment);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user taps open the sheet; selections made with isClick false are ignored.
        if (isClick) {
            selectedCalendar = calendar;
            java.util.Calendar temp = java.util.Calendar.getInstance();
            temp.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            // The lookup key is the day's millis formatted as yyyy-MM-dd. It finds an entry in
            // dailyTimelineMap only where eventDate is written in the same zero-padded form.
            String date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
            // Before initViews the map is null, and taps do nothing.
            if (dailyTimelineMap != null) {
                DailyTimeline dailyTimeline = dailyTimelineMap.get(date);
                // A day without an entry shows no events rather than the last tapped day's.
                timelineAdapter.setList(dailyTimeline != null ? dailyTimeline.getDailyEvents() : null);

                // A new bottom sheet is built on every tap. It shows the month and day of
                // selectedCalendar above the shared adapter's list, and both the cancel button and
                // a cancel gesture dismiss it.
                BottomDialog.build().setCustomView(new OnBindView<BottomDialog>(R.layout.dialog_select_calendar_month) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {

                        TextView monthDayTv = v.findViewById(R.id.month_day_tv);
                        monthDayTv.setText(ResourceUtils.format("%d 月 %d 日", selectedCalendar.getMonth(), selectedCalendar.getDay()));

                        RecyclerView recyclerView = v.findViewById(R.id.timeline_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CalendarMonthViewFragment.this.getContext()));
                        recyclerView.setAdapter(timelineAdapter);

                        View buttonCancel = v.findViewById(R.id.cancel_button);
                        buttonCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
                    @Override
                    public void onDismiss(BottomDialog dialog) {
                        super.onDismiss(dialog);
                    }

                    @Override
                    public void onShow(BottomDialog dialog) {
                        super.onShow(dialog);
                    }
                }).setAllowInterceptTouch(false).setBackgroundColorRes(R.color.colorBackgroundCard).setCancelable(true).show();
            }
        }
    }

    /**
     * Runs when the visible month changes: the title is updated and the six-week range for that
     * month is reloaded. The month arrives 1-based, so month 5 is set as field value 4.
     */
    @Override
    public void onMonthChange(int year, int month) {
        toolbar.setCenterTitle(ResourceUtils.format("%d 年 %d 月",
                year, month));
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        loadCurrentMonthData(calendar);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.fromFragment(this);
    }

    /**
     * Fetches every day the month view can show. The given calendar must be the 1st of the month.
     * It is moved back to a Monday and then forward 41 days, giving a 42-day window from Monday to
     * Sunday. A month starting on Wednesday goes back 2 days. One starting on Monday goes back a
     * full 7, so the whole previous week is included.
     */
    private void loadCurrentMonthData(java.util.Calendar calendar) {
        int offset = 0;
        int weekday = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case java.util.Calendar.SUNDAY:
                offset = -6;
                break;
            case java.util.Calendar.MONDAY:
                offset = -7;
                break;
            case java.util.Calendar.TUESDAY:
                offset = -1;
                break;
            case java.util.Calendar.WEDNESDAY:
                offset = -2;
                break;
            case java.util.Calendar.THURSDAY:
                offset = -3;
                break;
            case java.util.Calendar.FRIDAY:
                offset = -4;
                break;
            case java.util.Calendar.SATURDAY:
                offset = -5;
                break;
            default:
                break;
        }
        // The same calendar object is mutated twice: the first add fixes the start date and the
        // second moves 41 days on to the end date.
        calendar.add(java.util.Calendar.DAY_OF_YEAR, offset);
        String startDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
        calendar.add(java.util.Calendar.DAY_OF_YEAR, 41);
        String endDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");

        viewModel.getTimelinePaged(startDate, endDate).enqueue(new Callback<List<DailyTimeline>>() {
            @Override
            public void onResponse(Call<List<DailyTimeline>> call, Response<List<DailyTimeline>> response) {
                // Only a successful response with a body clears and rebuilds the map and marks.
                // Errors, a null body and onFailure leave the previous data in place.
                if (response.isSuccessful()) {
                    List<DailyTimeline> timelines = response.body();
                    if (timelines != null) {
                        dailyTimelineMap.clear();
                        calendarView.setSchemeDate(getSchemeCalendar(timelines));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {

            }
        });

    }

    /**
     * 用于刷新部分UI
     */
    public void reloadUI() {
        UserSetting userSetting = CalendarHelper.getUserLocalSetting();

        if (homeSwitchPopup != null) {
            // Item 2 is shown only for members who turned on the calendar tab setting. In that
            // case the popup's minimum width is 110dp, otherwise 160dp. The popup is null before
            // initViews.
            homeSwitchPopup.setShowItem(2, CalendarHelper.isUserMembership() && userSetting.isShowCalendarOnTab());
            homeSwitchPopup.setMinWidth(DensityUtils.dp2px(CalendarHelper.isUserMembership() && userSetting.isShowCalendarOnTab() ? 110.0F : 160.0F));
        }
    }

    /**
     * 跳转至今天
     */
    public void scrollToToday() {
        // calendarView is null before binding and after unbind.
        if (calendarView != null) {
            calendarView.scrollToCurrent();
        }
    }
}
