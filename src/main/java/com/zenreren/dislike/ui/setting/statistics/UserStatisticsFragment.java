/*
 * Renders a statistics screen from a UserStatistics result: two rank comparisons against the
 * average, a horizontal list fed five fixed backgrounds, a per-day cost line chart, bar and pie
 * charts, tag labels and a calendar grid of daily event counts. initViews sizes that grid to the
 * screen width and pre-fills each past day it covers with level 0. onActivityCreated then passes
 * each successful result that has data to updateUI, for text and charts, and to
 * updateContribution, which raises the level of days that had events. compareRank hands its
 * results through three shared fields, so its caller must read them before compareRank runs again.
 */
package com.zenreren.dislike.ui.setting.statistics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.barryzhang.tcontributionsview.TContributionsView;
import com.barryzhang.tcontributionsview.adapter.DateContributionsAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.UserStatistics;
import com.zenreren.dislikecn.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BarChartUtil;
import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.LineChartUtil;
import unnamed.LiveDataObserver;
import unnamed.MmkvHelper;
import unnamed.PieChartUtil;
import unnamed.PointListAdapter;
import unnamed.ResourceUtils;
import unnamed.TagLabelAdapter;
import unnamed.UserStatisticsViewModel;

public class UserStatisticsFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //事件活跃度
    @BindView(R.id.active_event_count)
    TextView activeEventCountTextView;
    @BindView(R.id.icon_average_compare)
    ImageView averageCompareImageView;
    @BindView(R.id.text_average_compare)
    TextView averageCompareTextView;

    //无拖延活跃度
    @BindView(R.id.latest_complete_event_count)
    TextView latestCompleteEventCountTextView;
    @BindView(R.id.icon_average_compare_latest)
    ImageView latestAverageCompareImageView;
    @BindView(R.id.text_average_compare_latest)
    TextView latestAverageCompareTextView;

    //积分情况
    @BindView(R.id.point_list_view)
    RecyclerView pointListView;
    private PointListAdapter pointAdapter;

    //近一月事件花费
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.average_cost_layout)
    LinearLayout averageCostLayout;
    @BindView(R.id.icon_average_cost)
    ImageView averageEventCostIcon;
    @BindView(R.id.text_average_cost)
    TextView averageEventCostText;

    //事件完成时段分布
    @BindView(R.id.barChart)
    BarChart barChart;

    //连续记录情况
    @BindView(R.id.contributionsView)
    TContributionsView contributionsView;
    /**
     * Maps yyyy-MM-dd date strings to levels; initViews pre-fills zeros and updateContribution
     * overwrites days that had events.
     */
    private DateContributionsAdapter contributionsAdapter;
    /**
     * Number of week columns that fit the screen, computed once in initViews; it bounds both the
     * pre-filled days and how many daily counts are drawn.
     */
    private int weekCount;

    //事件使用分布
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.distributionLabels)
    RecyclerView distributionLabels;

    /**
     * Written by compareRank and overwritten by each call, so updateUI reads them right after
     * every compareRank.
     */
    private String compareLabel;
    private String compareValue;
    private int compareIconRes;

    public static UserStatisticsFragment create() {
        return new UserStatisticsFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_life_stocktaking;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.settingLifeStocktaking);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        //点数
        pointAdapter = new PointListAdapter();
        Integer[] pointBgRes = new Integer[]{R.drawable.bg_circular_theme_0,
                R.drawable.bg_circular_theme_25, R.drawable.bg_circular_theme_50,
                R.drawable.bg_circular_theme_75, R.drawable.bg_circular_theme_100};
        List<Integer> pointLevelBgList = Arrays.asList(pointBgRes);
        pointAdapter.setList(pointLevelBgList);
        pointListView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        pointListView.setAdapter(pointAdapter);


        //连续记录
        int screenWidth = ScreenUtils.getScreenWidth();
        int horizontalPadding = DensityUtils.dp2px(20);
        int desWidth = DensityUtils.dp2px(18);
        int yearNameViewWidth = DensityUtils.dp2px(15);
        // Subtracts 20dp padding and a 15dp year label on each side, adds back 5dp, then divides
        // by an 18dp column, with integer division dropping the remainder. Example: if dp2px gives
        // 60, 45, 15 and 54 px on a 1080 px screen, (1080 - 120 - 90 + 15) / 54 = 885 / 54 = 16
        // weeks.
        weekCount = (screenWidth - horizontalPadding * 2 - yearNameViewWidth * 2 + DensityUtils.dp2px(5)) / desWidth;

        contributionsAdapter = new DateContributionsAdapter();
        contributionsAdapter.setWeekCount(weekCount);
        Calendar currDay = Calendar.getInstance();
        contributionsAdapter.setEndDay(currDay);
        // 86400000 ms = one day
        for (int i = 1; i < 1 + weekCount * 7; i++) {
            // i starts at 1, so this pre-fills level 0 for yesterday back through weekCount * 7
            // days ago. Today is left out and only gets an entry when updateContribution reports
            // day 0. With 16 weeks that is 112 keys.
            contributionsAdapter.put(TimeUtils.date2String(TimeUtils.getDateByNow(-i, 86400000),
                    "yyyy-MM-dd"), 0);
        }
        contributionsAdapter.setOnDrawItemListener(new TContributionsView.OnDrawItemListener() {
            @Override
            public boolean beforeDrawItem(RectF itemBounds, Canvas canvas, Paint paint, int position) {
                return true;
            }

            @Override
            public void afterDrawItem(RectF itemBounds, Canvas canvas, Paint paint, int position) {
                // Each cell gets a rounded rectangle with a 3dp corner radius, drawn over its
                // bounds with the paint the view passes in.
                float radius = DensityUtils.dp2px(3);
                canvas.drawRoundRect(itemBounds, radius, radius, paint);
            }
        });

        contributionsView.setAdapter(contributionsAdapter);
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
        UserStatisticsViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserStatisticsViewModel.class);
        // The user id stored under mmkv_user_uin is handed to the view model before the observer
        // is attached.
        String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        viewModel.setUserId(userId);
        viewModel.getUserStatisticsLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserStatistics>>() {
            @Override
            public void onChanged(Resource<UserStatistics> resource) {
                // Only SUCCESS emissions carrying data update the screen; any other emission
                // leaves the last shown result in place.
                if (resource != null && resource.status == Resource.Status.SUCCESS && resource.data != null) {
                    updateUI(resource.data);
                    updateContribution(resource.data.latestDayEventCount);
                }
            }
        });
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getCreationExtras(this);
    }

    /**
     * 更新用户统计信息
     *
     * @param statistics 统计
     */
    private void updateUI(UserStatistics statistics) {
        //事件活跃度
        compareRank(statistics.activeEventCountRank);
        // compareRank has just filled the shared fields for the active-event rank; they must be
        // consumed here before the next compareRank call replaces them.
        averageCompareImageView.setImageResource(compareIconRes);
        averageCompareTextView.setText(String.format("%s于均值 %s", compareLabel, compareValue));
        activeEventCountTextView.setText(String.valueOf(statistics.activeEventCount));

        //无拖延活跃度
        compareRank(statistics.latestCompleteEventCountRank);
        latestAverageCompareImageView.setImageResource(compareIconRes);
        latestAverageCompareTextView.setText(String.format("%s于均值 %s", compareLabel, compareValue));
        latestCompleteEventCountTextView.setText(String.valueOf(statistics.latestCompleteEventCount));

        //chart
        int maxCostPerDay = 0;
        // The cost row and line chart are only touched when cost data exists; with a null or empty
        // list the row is hidden, but the line chart keeps whatever it drew before.
        if (statistics.latestDayEventCost != null && statistics.latestDayEventCost.size() > 0) {
            for (UserStatistics.LatestDayEventCostBean bean : statistics.latestDayEventCost) {
                maxCostPerDay = Math.max(maxCostPerDay, bean.cost);
            }
            //本月事件均值
            averageCostLayout.setVisibility(View.VISIBLE);
            // compareEventCost also sets the average-cost text and icon; its return value, always
            // at least 1, goes to the line chart together with the peak daily cost.
            int compareWithAverage = compareEventCost(statistics.eventCostRank);
            LineChartUtil.getLineChartUtil().setLineChart(lineChart, statistics.latestDayEventCost, compareWithAverage, maxCostPerDay);
        } else {
            averageCostLayout.setVisibility(View.GONE);
        }


        // Bar and pie charts are only redrawn when their lists are non-empty; otherwise they keep
        // earlier content.
        if (statistics.clockingComplete != null && statistics.clockingComplete.size() > 0) {
            BarChartUtil.getBarChartUtil().setBarChart(barChart, statistics.clockingComplete);
        }

        if (statistics.eventTagCount != null && statistics.eventTagCount.size() > 0) {
            PieChartUtil.getPieChart().setPieChart(pieChart, statistics.eventTagCount);
        }

        // The label grid is rebuilt on every update with two columns and receives eventTagCount as
        // is, without the emptiness check used for the pie chart.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        distributionLabels.setLayoutManager(gridLayoutManager);
        TagLabelAdapter tagLabelAdapter = new TagLabelAdapter(statistics.eventTagCount);
        distributionLabels.setAdapter(tagLabelAdapter);

    }

    /**
     * 对比排名
     * @param rank 排名
     */
    private void compareRank(int rank) {
        // Ranks are split at 50. Below 50 reports 低 and 50 - rank; 50 and above reports 高 and rank
        // - 50. Example: rank 30 yields 低于均值 20%, and rank 50 yields 高于均值 0%.
        if (rank < 50) {
            compareIconRes = R.drawable.icon_below;
            compareLabel = "低";
            compareValue = ResourceUtils.format("%d%%", 50 - rank);
        } else {
            compareIconRes = R.drawable.icon_above;
            compareLabel = "高";
            compareValue = ResourceUtils.format("%d%%", rank - 50);
        }
    }

    /**
     * 用户事件费用排名
     * @param rank 费用排名
     */
    private int compareEventCost(int rank) {
        // Splits rank at 50 into a text, an icon and a returned distance. Rank 80 gives 优 and 30,
        // and rank 20 gives 糟 and 30. Exactly 50 gives 优 and 1 rather than 0, so the result is
        // never below 1.
        int result;
        if (rank > 50) {
            result = rank - 50;
            averageEventCostText.setText(ResourceUtils.format("%s于均值 %d%%", "优", result));
            averageEventCostIcon.setImageResource(R.drawable.icon_above);
        } else if (rank < 50) {
            result = 50 - rank;
            averageEventCostText.setText(ResourceUtils.format("%s于均值 %d%%", "糟", result));
            averageEventCostIcon.setImageResource(R.drawable.icon_below);
        } else {
            result = 1;
            averageEventCostText.setText(ResourceUtils.format("%s于均值 %d%%", "优", result));
            averageEventCostIcon.setImageResource(R.drawable.icon_above);
        }
        return result;
    }
    /**
     * Buckets a day's event count into levels 0 to 4: 1-2 is 1, 3-4 is 2, 5-6 is 3, 7 or more is
     * 4, and zero or negative is 0. Example: 5 events give level 3.
     */
    private int compareCount(int count) {
        if (count > 6) {
            return 4;
        } else if (count > 4) {
            return 3;
        } else if (count > 2) {
            return 2;
        } else if (count > 0) {
            return 1;
        }
        return 0;
    }
    /**
     * bean.day counts days back from now, so day 3 with count 5 sets the date three days ago to
     * level 3; an empty or null list leaves the pre-filled zeros.
     */
    private void updateContribution(List<UserStatistics.LatestDayEventCountBean> days) {
        //每天事件个数
        if (days == null || days.size() <= 0) {
            return;
        }
        List<UserStatistics.LatestDayEventCountBean> beans;
        // Only the first weekCount * 7 entries are used, matching the range pre-filled in
        // initViews; subList is a view over days, not a copy.
        if (days.size() > weekCount * 7) {
            beans = days.subList(0, weekCount * 7);
        } else {
            beans = days;
        }
        for (UserStatistics.LatestDayEventCountBean bean : beans) {
            // Zero-count days are skipped and keep their existing value, and entries written by
            // earlier updates are never cleared here.
            if (bean.count != 0) {
                int count = compareCount(bean.count);
                Date date = TimeUtils.getDateByNow(-bean.day, 86400000);
                String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                contributionsAdapter.put(time, count);
                contributionsAdapter.notifyDataSetChanged();
            }
        }
    }
}
