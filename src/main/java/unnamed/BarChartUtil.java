/*
 * Turns a list of weekly completion figures into MPAndroidChart bar data and sets up the chart
 * around it. Bars sit at x = 0, 1, 2 … and a parallel label list maps each index back to its week.
 * The instance is created on first request and keeps no fields, so each setBarChart call rebuilds
 * the data set and the axis settings from scratch.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zenreren.dislike.vo.UserStatistics;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

/** The statistics screen's bar chart: the share of clock-ins done, one bar per week. */
public class BarChartUtil {

    private static BarChartUtil barChartUtil;

    public static BarChartUtil getBarChartUtil() {
        if (barChartUtil == null) barChartUtil = new BarChartUtil();
        return barChartUtil;
    }

    public void setBarChart(BarChart barChart, List<UserStatistics.ClockingCompleteBean> weeks) {
        List<BarEntry> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The entry's x is the list index, not the week number, so the IndexAxisValueFormatter
        // below finds the label at the same index; three weeks give bars at 0, 1, 2 labelled 第w周
        // with each week's number.
        for (int i = 0; i < weeks.size(); i++) {
            values.add(new BarEntry(i, weeks.get(i).completePercent));
            labels.add("第" + weeks.get(i).weekOfYear + "周");
        }
        BarDataSet set = new BarDataSet(values, "");
        set.setColor(ColorUtils.getColor(barChart.getContext(), R.color.colorTheme));
        set.setValueTextColor(ColorUtils.getColor(barChart.getContext(), R.color.colorAssistant));
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so a value of 66.7 is shown as 66%.
                return (int) value + "%";
            }
        });
        BarData data = new BarData(set);
        // Width is in x-axis units; with bars one unit apart, 0.5 leaves a half-unit gap between
        // neighbours.
        data.setBarWidth(0.5f);

        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 stops the axis from labelling fractional positions between bars, where the
        // index formatter has no week label.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ColorUtils.getColor(barChart.getContext(), R.color.colorAssistant));
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // Fixing the hidden left axis at 0 to 100 puts every week on the same percentage scale, so
        // a 50% bar always reaches half height.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setAxisMaximum(100f);
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setData(data);
    }
}
