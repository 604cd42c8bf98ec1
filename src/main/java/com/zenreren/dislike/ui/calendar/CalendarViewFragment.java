/*
 * Runs the calendar tab. initViews sets up the toolbar, where search opens a search screen with a
 * screenshot from the tapped view and the left button opens the home switch popup. It also sets up
 * a month grid from today to 365 days on, scrolled to today, and a button that opens the event
 * creation screen. Once the activity exists, it shares the activity-scoped CalendarViewModel, puts
 * each successful non-null calendar list into the grid, saves it on the disk executor and then
 * calls setEnterCalendarLiveData. reloadUI and scrollToToday check for null first, so calling them
 * before the views exist does nothing.
 */
package com.zenreren.dislike.ui.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.SearchEventFragment;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.view.HomeSwitchPopup;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.view.timessquare.CalendarPickerView;
import com.zenreren.dislike.view.timessquare.CalendarRowView;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppExecutors;
import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.DensityUtils;
import unnamed.LiveDataObserver;
import unnamed.ScreenshotHelper;

/**
 * The calendar tab: the months from today's to a year on, each day with its lunar day, holiday and
 * festival and a dot for its events, from the calendar data of {@link CalendarViewModel} (the fetch
 * the event screens' date strips read), which it also stores for the widgets.
 */
public class CalendarViewFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.calendar_view)
    CalendarPickerView calendarView;

    @BindView(R.id.day_names_header_row)
    CalendarRowView headerView;

    @BindView(R.id.floating_create)
    FloatingActionButton floatingActionButton;

    /**
     * Kept as a field because the popup is anchored to it each time it opens.
     */
    private ImageButton switchButton;
    private HomeSwitchPopup homeSwitchPopup;
    private CalendarViewModel calendarViewModel;

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_calendar_view;
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.calendar_week_title);

        toolbar.addRightImageButton(R.drawable.icon_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchEventFragment searchEventFragment = SearchEventFragment.create(ScreenshotHelper.getInstance().takeScreenShotOfRootView(view));
                        CalendarViewFragment.this.startFragment(searchEventFragment);
                    }
                });

        homeSwitchPopup = new HomeSwitchPopup(getContext());
        // Transparent so that only the popup's own content shows.
        homeSwitchPopup.setBackgroundColor(Color.TRANSPARENT);
        switchButton = toolbar.addLeftImageButton(R.drawable.ic_switch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeSwitchPopup.showPopupWindow(switchButton);
            }
        });

        // Marks the weekday-name row as a header row.
        headerView.setIsHeaderRow(true);
        Date today = new Date();
        // the calendar data runs from a week before today to a year after it
        calendarView.init(today, new Date(today.getTime() + TimeUnit.DAYS.toMillis(365)));
        // Today is also the first date of the range, so the grid opens at its start.
        calendarView.scrollToDate(today);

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
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Scoped to the activity, not the fragment, so other fragments of the same activity that
        // ask for CalendarViewModel get this instance and its data.
        calendarViewModel = ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class);
        // Bound to the view lifecycle, so delivery stops when the view is destroyed and a
        // recreated view does not keep a second live observer.
        calendarViewModel.getCalendarData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<DailyTimeline>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<DailyTimeline>> resource) {
                // Loading and error states, and success with null data, are ignored, so the grid
                // keeps what it last showed.
                if (resource != null && resource.status == Resource.Status.SUCCESS && resource.data != null) {
                    final List<DailyTimeline> days = resource.data;
                    // The grid is updated on the main thread where LiveData delivers; only the
                    // save is handed to the disk executor.
                    calendarView.setDailyTimelines(days);
                    // Room refuses writes on the main thread
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every successful emission, including one that repeats data
                            // already saved.
                            calendarViewModel.saveDailyTimeline(days);
                        }
                    });
                }
            }
        });
        calendarViewModel.setEnterCalendarLiveData();
    }

    /**
     * 用于刷新部分UI
     */
    public void reloadUI() {
        // Read once and used for both the item visibility and the width below.
        UserSetting userSetting = CalendarHelper.getUserLocalSetting();

        if (homeSwitchPopup != null) {
            // Item 2 shows only when isUserMembership and isShowCalendarOnTab are both true; in
            // that case the popup's minimum width is 110dp, otherwise 160dp, converted to pixels.
            homeSwitchPopup.setShowItem(2, CalendarHelper.isUserMembership() && userSetting.isShowCalendarOnTab());
            homeSwitchPopup.setMinWidth(DensityUtils.dp2px(CalendarHelper.isUserMembership() && userSetting.isShowCalendarOnTab() ? 110.0F : 160.0F));
        }
    }

    /**
     * 跳转至今天
     */
    public void scrollToToday() {
        // calendarView is null until the layout is bound, and then the call does nothing.
        if (calendarView != null) {
            calendarView.scrollToDate(new Date());
        }
    }
}
