/*
 * Lets the user pick a day of the current year for a yearly repeat by scrolling a horizontal,
 * snapping list of that year's DailyTimeline entries. loadData sets the centering offset and the
 * is_new_event flag, both of which initViews relies on. initViews filters the calendar data down
 * to this year, sets up the list and, for a new event, jumps to today. Each snap writes the chosen
 * month and day as zero-based indexes into the shared RepeatRule. The RepeatRule observer does the
 * reverse, scrolling to a stored day, but only while isNewEvent is false.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DatePickerAdapter;
import unnamed.DensityUtils;
import unnamed.EventDateUtils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import unnamed.LiveDataObserver;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;
import unnamed.SpacingItemDecoration;

public class RepeatEventYearFragment extends BaseFragment {

    @BindView(R.id.repeat_event_year_view)
    GravitySnapRecyclerView repeatEventYearLayout;
    @BindView(R.id.picker_background)
    LinearLayout popUpLayout;
    @BindView(R.id.picker_date)
    TextView pickerDateTv;
    @BindView(R.id.picker_month)
    TextView pickerMonthTv;
    private DatePickerAdapter dateAdapter;
    // 让选中项居中的偏移量
    private int centerOffset;
    /**
     * Index of today within yearTimelines, set in initViews. It stays 0 when no calendar data is
     * present.
     */
    private int currentDayIndex = 0;
    /**
     * True for a new event, or once the first snap has happened. While it is true, the RepeatRule
     * observer ignores changes, so the fragment's own writes do not scroll the list back.
     */
    private boolean isNewEvent;
    /**
     * The adapter is given this same list, so it is cleared and refilled rather than replaced.
     */
    private List<DailyTimeline> yearTimelines = new ArrayList<>();

    /**
     * eventDate is split on '-' into year, month and day parts. parseInt drops leading zeros, so
     * parts '03' and '07' show as 3月 and 7.
     */
    private void initPopUpLayout(DailyTimeline dailyTimeline) {
        String yearDateStr = dailyTimeline.getEventDate();
        String[] result = yearDateStr.split("-");
        pickerDateTv.setText(String.valueOf(Integer.parseInt(result[2])));
        pickerMonthTv.setText(String.format("%s月", Integer.parseInt(result[1])));
    }

    /**
     * 更新选中的索引
     */
    private void updateYearSelect(RepeatViewModel repeatViewModel, int position) {
        // Positions outside the list, for example a snap on an empty list, are only logged.
        if (position >= 0 && position <= yearTimelines.size() - 1) {
            RepeatRule repeatRule = repeatViewModel.getRepeatLiveData().getValue();
            DailyTimeline dailyTimeline = (DailyTimeline) dateAdapter.getItem(position);
            initPopUpLayout(dailyTimeline);
            String[] result = dailyTimeline.getEventDate().split("-");
            dateAdapter.setSelectPosition(position);
            // Month and day are stored zero-based, so parts '03' and '07' become indexes 2 and 6.
            repeatRule.setRepeatYearSelectMonthIndex(Integer.parseInt(result[1]) - 1);
            repeatRule.setRepeatYearSelectDayIndex(Integer.parseInt(result[2]) - 1);
            // Re-emitting the rule notifies every observer of the shared view model. That includes
            // this fragment's own observer, which returns early because both callers run with
            // isNewEvent already true.
            repeatViewModel.getRepeatLiveData().setValue(repeatRule);
        } else {
            LogUtils.i("下标越界了");
        }
    }

    @Override
    public void initViews() {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class);
        yearTimelines.clear();
        dateAdapter = new DatePickerAdapter(R.layout.list_year_date_picker_item, yearTimelines, true);
        // 筛选出今年的日期
        Resource<List<DailyTimeline>> resource = calendarViewModel.getCalendarData().getValue();
        if (resource != null) {
            List<DailyTimeline> timelines = resource.data;
            if (timelines != null) {
                for (int i = 0; i < timelines.size(); i++) {
                    String eventDate = timelines.get(i).getEventDate();
                    // An entry is kept only when its year part equals the current calendar year.
                    if (Calendar.getInstance().get(Calendar.YEAR) == Integer.parseInt(eventDate.split("-")[0])) {
                        yearTimelines.add(timelines.get(i));
                    }
                }
                dateAdapter.setList(yearTimelines);
                currentDayIndex = EventDateUtils.getCurrentDayIndex(yearTimelines);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        repeatEventYearLayout.setLayoutManager(linearLayoutManager);
        repeatEventYearLayout.setAdapter(dateAdapter);
        // The count is read first and index 0 is removed that many times, so calling initViews
        // again does not stack extra spacing decorations.
        int decorationCount = repeatEventYearLayout.getItemDecorationCount();
        for (int a = 0; a < decorationCount; a++) {
            repeatEventYearLayout.removeItemDecorationAt(0);
        }
        // centerOffset goes into a different argument of each spacing decoration. If loadData has
        // not run yet, centerOffset is still 0 and adds no space.
        repeatEventYearLayout.addItemDecoration(new SpacingItemDecoration(centerOffset, 0, 0, false));
        repeatEventYearLayout.addItemDecoration(new SpacingItemDecoration(0, centerOffset, 0, false));
        // A click only scrolls the list. The selection is set by the snap listener once the list
        // settles on that item.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> repeatEventYearLayout.smoothScrollToPosition(position));
        // 设置滚动吸附监听
        repeatEventYearLayout.setSnapListener(new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // 第一次吸附后把 isNewEvent 置为true 之后不再由监听回滚列表
                if (!isNewEvent) {
                    isNewEvent = true;
                }
                updateYearSelect(repeatViewModel, position);
            }
        });
        // 如果是新建日程的话 滚动到当前位置并更新选中
        if (isNewEvent) {
            // Today's item is scrolled into place with centerOffset and selected directly, because
            // no snap has happened yet.
            linearLayoutManager.scrollToPositionWithOffset(currentDayIndex, centerOffset);
            updateYearSelect(repeatViewModel, currentDayIndex);
        }
    }

    @Override
    public void loadData() {
        // The offset is half the screen width minus 32.5dp, e.g. 540 − 65 = 475 px on a 1080 px
        // wide screen at density 2.
        centerOffset = ScreenUtils.getScreenWidth() / 2 - DensityUtils.dp2px(32.5f);
        // The flag defaults to true when the key has never been stored.
        isNewEvent = MMKV.defaultMMKV().decodeBool("is_new_event", true);
    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatRule) {
                // The sync is skipped for new events and after the first snap.
                if (isNewEvent) {
                    return;
                }
                // 索引从0开始 所以需要+1
                int selectMonth = repeatRule.getRepeatYearSelectMonthIndex() + 1;
                int selectDay = repeatRule.getRepeatYearSelectDayIndex() + 1;
                // The loop takes the first entry whose month and day both match. If none matches,
                // or yearTimelines is still empty, nothing scrolls.
                for (int a = 0; a < yearTimelines.size(); a++) {
                    DailyTimeline timeline = yearTimelines.get(a);
                    String date = timeline.getEventDate();
                    String[] eventDate = date.split("-");
                    if (selectMonth != Integer.parseInt(eventDate[1])) {
                        continue;
                    } else if (selectDay != Integer.parseInt(eventDate[2])) {
                        continue;
                    }
                    // 滚动列表
                    if (repeatEventYearLayout.getLayoutManager() != null) {
                        // Only a LinearLayoutManager offers scrollToPositionWithOffset, which
                        // places the item centerOffset from the start.
                        if (repeatEventYearLayout.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) repeatEventYearLayout.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(a, centerOffset);
                        }
                    }
                    initPopUpLayout(timeline);
                    break;
                }
            }
        });
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat_event_year;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.extrasOf(this);
    }
}
