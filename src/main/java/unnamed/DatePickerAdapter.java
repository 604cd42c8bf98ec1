package unnamed;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislikecn.R;

import java.util.List;

/**
 * The snapping date strips (YearDateAdapter is its second name): one cell per calendar day
 * ("yyyy-MM-dd"), showing the day of the month with the weekday, or with the month in the year
 * style; the selected cell is drawn in the theme colour.
 */
public class DatePickerAdapter extends BaseQuickAdapter<DailyTimeline, BaseViewHolder> {
    private final boolean yearStyle;
    private int selectPosition;

    public DatePickerAdapter(int layoutResId, List<DailyTimeline> data, boolean yearStyle) {
        super(layoutResId, data);
        this.yearStyle = yearStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyTimeline item) {
        String[] parts = item.getEventDate().split("-");
        holder.setText(R.id.month_day, String.valueOf(Integer.parseInt(parts[2])));
        if (yearStyle) {
            holder.setText(R.id.month_label, Integer.parseInt(parts[1]) + "月");
        } else {
            holder.setText(R.id.week_day, TimeUtils.getChineseWeek(item.getEventDate(),
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
        }
        holder.setTextColorRes(R.id.month_day, getItemPosition(item) == selectPosition
                ? R.color.colorTheme : R.color.colorFore);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int position) {
        int old = selectPosition;
        selectPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }
}
