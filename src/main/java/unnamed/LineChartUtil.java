/*
 * Sets up a LineChart as a fixed, non-interactive daily cost curve with a dashed reference line.
 * setLineChart hides the axes, legend and description, disables touch, and sizes the left axis
 * from maxCost. It then places a limit line at the given percentage of that range and passes the
 * entries to setData. setData either swaps the values of the chart's first data set or builds a
 * new filled cubic set. The shared instance has no fields of its own, so every call configures
 * only the chart passed in.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zenreren.dislike.vo.UserStatistics;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartUtil {

    private static LineChartUtil lineChartUtil = null;

    /**
     * Creates the single instance on first call; later calls return the same object.
     */
    public static LineChartUtil getLineChartUtil() {
        if (lineChartUtil == null) lineChartUtil = new LineChartUtil();
        return lineChartUtil;
    }

    /**
     * Adds one Entry per event in list order, with x as the day and y as the cost; an empty list
     * gives a set with no points. When the chart already has a data set, index 0 is reused so its
     * styling stays. Both notify calls are needed so the data recomputes its bounds and the chart
     * picks up the change.
     */
    private void setData(LineChart lineChart,
                                    List<UserStatistics.LatestDayEventCostBean> events) {
        ArrayList<Entry> values = new ArrayList<>();
        for (UserStatistics.LatestDayEventCostBean event : events) {
            Entry entry = new Entry(event.day, event.cost);
            values.add(entry);
        }
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.8f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#ff8b41"));
            // The drawable from resources is used for the area under the curve instead of a plain
            // fill color.
            set1.setFillDrawable(com.blankj.utilcode.util.ResourceUtils.getDrawable(R.drawable.chart_fill));
            set1.setDrawHorizontalHighlightIndicator(false);

            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            data.setDrawValues(false);

            lineChart.setData(data);
        }
    }

    /**
     * A null cost list skips setData, so the chart keeps whatever data it already held.
     */
    public void setLineChart(LineChart lineChart,
                              List<UserStatistics.LatestDayEventCostBean> latestDayCosts,
                              int percent, int maxCost){

        // Zero offsets let the curve fill the whole view, since no axis labels are drawn.
        lineChart.setViewPortOffsets(0, 0, 0, 0);

        lineChart.setBackgroundColor(0);
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(ColorUtils.getColor(lineChart.getContext(), R.color.colorAssistant));

        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setMaxHighlightDistance(300);

        XAxis x1 = lineChart.getXAxis();
        x1.setEnabled(false);

        YAxis y1 = lineChart.getAxisLeft();
        y1.setAxisLineColor(0);
        y1.setDrawLabels(false);
        y1.setDrawGridLines(false);
        y1.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Without this case the range would be zero and the chart could not scale. The range adds
        // 20% above maxCost and 20% below zero: maxCost 50 gives -10 to 60.
        if (maxCost == 0){
            y1.setAxisMaximum(1.2f);
            y1.setAxisMinimum(-0.2f);
        }else {
            y1.setAxisMaximum(maxCost*1.2f);
            y1.setAxisMinimum(-maxCost*0.2f);
        }
        float top = y1.getAxisMaximum();
        // The distance below zero shifts the line so that percent 0 sits at the axis minimum and
        // 100 at the maximum. For example, maxCost 50 and percent 50 give 70*50/100 - 10 = 25.
        float bootom = Math.abs(y1.getAxisMinimum());
        // dashed line placed at the given percentage of the axis range
        LimitLine lim1 = new LimitLine((top+bootom)*percent/100 - bootom,"");
        lim1.setLineColor(ColorUtils.getColor(lineChart.getContext(), R.color.colorFore));
        lim1.enableDashedLine(3f, 6f, 0f);
        lim1.setLineWidth(1f);
        y1.addLimitLine(lim1);

        YAxis y2 = lineChart.getAxisRight();
        y2.setEnabled(false);

        if (latestDayCosts != null) setData(lineChart, latestDayCosts);

        Legend legend = lineChart.getLegend();

        legend.setEnabled(false);
        // Redraws the chart with all settings and data applied above.
        lineChart.invalidate();
    }

}
