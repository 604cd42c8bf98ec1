/*
 * Draws the statistics pie, one slice per tag sized by its event count, and hands out the slice
 * colours by index, so a list that calls colorOf(i) for tag i shows the same colour as slice i.
 * The chart is set up bare: no values, labels, legend, description or touch.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zenreren.dislike.vo.UserStatistics;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

/** The statistics screen's pie: active events per tag; TagLabelAdapter lists the same colours. */
public class PieChartUtil {

    /** Slice colours in tag order, repeated when there are more tags. */
    public static final int[] COLORS = {0xFFE8613C, 0xFF5C8DF6, 0xFF4CAF50, 0xFFFFB300, 0xFF9C27B0,
            0xFF26A69A, 0xFFEC407A, 0xFF8D6E63};

    /**
     * Made on first use by getPieChart() and kept for later calls; it holds no state.
     */
    private static PieChartUtil pieChartUtil;

    public static PieChartUtil getPieChart() {
        if (pieChartUtil == null) pieChartUtil = new PieChartUtil();
        return pieChartUtil;
    }

    /**
     * Colours repeat past the table's end: with eight colours, index 9 gives COLORS[1].
     */
    public static int colorOf(int index) {
        return COLORS[index % COLORS.length];
    }

    /**
     * An empty tag list gives a data set with no slices.
     */
    public void setPieChart(PieChart pieChart, List<UserStatistics.EventTagCountBean> tags) {
        List<PieEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Each entry carries the event count as its value and the tag as its label, though labels
        // are not drawn.
        for (int i = 0; i < tags.size(); i++) {
            values.add(new PieEntry(tags.get(i).eventCount, tags.get(i).eventTag));
            colors.add(colorOf(i));
        }
        // The empty label is not shown because the legend is off.
        PieDataSet set = new PieDataSet(values, "");
        set.setColors(colors);
        set.setSliceSpace(2f);
        set.setDrawValues(false);

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        // With touch off, slices cannot be picked or spun.
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHoleColor(ColorUtils.getColor(pieChart.getContext(), R.color.colorBackground));
        pieChart.setData(new PieData(set));
    }
}
