/*
 * Binds a UserTimeline into a calendar row: title and colors by type and status, optional time,
 * note button, selection icon and border, and a type badge. A remote icon, when present, is loaded
 * last with Glide.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislikecn.R;

import java.util.List;

public class TimelineCalendarAdapter extends BaseQuickAdapter<UserTimeline, BaseViewHolder> {

    public TimelineCalendarAdapter() {
        super(R.layout.timeline_list_calendar_month);
    }

    public TimelineCalendarAdapter(List<UserTimeline> data) {
        super(R.layout.timeline_list_calendar_month, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserTimeline item) {
        // Logs every bound item as JSON on each bind.
        LogUtils.json(item);
        //事件内容
        if (item.getEventType() == 5
                || item.getEventType() == 2
                || item.getEventType() == 1
                || item.getEventType() == 0
                || item.getEventType() == 7) {
            // Only event types 0, 1, 2, 5 and 7 show their title; any other type shows the
            // notSupportEventType string.
            helper.setText(R.id.timeline_title, item.getEventTitle());
        } else {
            helper.setText(R.id.timeline_title, R.string.notSupportEventType);
        }

        //事件标题样式
        helper.setTextColor(R.id.timeline_title,
                TimelineUtils.getTimelineTextColor(item.getEventStatusForDisplay(), getContext()));

        //变更样式(灰色)
        if ((item.getEventType() == 5 ||
                item.getEventDealType() == 1) && item.getEventStatusForDisplay() == 4) {
            // Runs after the status color above so it wins: type 5 or deal type 1 with display
            // status 4 turns grey.
            helper.setTextColorRes(R.id.timeline_title, R.color.colorDisabled);
        }

        //事件发生时间
        if (TextUtils.isEmpty(item.getEventTime())) {
            // Hidden when empty so a recycled row doesn't show an earlier item's time.
            helper.setGone(R.id.timeline_time, true);
        } else {
            helper.setGone(R.id.timeline_time, false);
            helper.setText(R.id.timeline_time, item.getEventTime());
        }
        //时间的样式
        helper.setTextColor(R.id.timeline_time,
                TimelineUtils.getTimelineTimeTextColor(item.getEventStatusForDisplay(), getContext()));

        //记事显示
        helper.setGone(R.id.timeline_note_button, !(item.getNoteId() > 0));

        //无服务端图标时取消复用视图上未完成的加载
        if (TextUtils.isEmpty(item.getIconUrl())) {
            // Otherwise a request started for an earlier item on this recycled ImageView could
            // finish later and overwrite the resource icon set below.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.timeline_icon));
        }

        //radio图标
        if (item.isSelected()) {
            if (item.getEventDealType() != 1
                    && item.getEventEditType() != 1) {
                // Selected items get radioon unless deal type or edit type is 1.
                helper.setImageResource(R.id.timeline_icon, R.drawable.radioon);
            }

            if (item.getEditTypeForDisplay() == 0) {
                // Display edit type 0 selects bg_with_double_border_bottom_inset_left; any other
                // value selects bg_with_double_border.
                ViewBackgroundUtils.setBackgroundKeepingPadding(helper.itemView, R.drawable.bg_with_double_border_bottom_inset_left);
            } else {
                ViewBackgroundUtils.setBackgroundKeepingPadding(helper.itemView, R.drawable.bg_with_double_border);
            }

        } else {

            //事件icon图标,优先显示服务端返回的图标
            helper.setImageResource(R.id.timeline_icon, TimelineUtils.getTimelineIconDrawable(item.getEventType(), item.getEventStatusForDisplay(), R.drawable.radiooff));
            // Each branch sets a background, so a recycled row drops an earlier selection border.
            ViewBackgroundUtils.setBackgroundKeepingPadding(helper.itemView, R.color.qmui_config_color_transparent);
        }

        //扩展icon 特殊时间(行程)以及周期重复事件使用图标 (区别于事件类型)
        if (item.getEventType() == 2) {

            helper.setGone(R.id.timeline_type_todo_icon, false);
            helper.setGone(R.id.timeline_type_icon, true);
        } else {
            helper.setGone(R.id.timeline_type_todo_icon, true);
            helper.setGone(R.id.timeline_type_icon, false);
            // A drawable id of 0 means no badge; the null drawable then clears any image left from
            // an earlier bind.
            if (TimelineUtils.getTimelineTypeIconDrawable(item.getEventType(), item.getRepeatType(), item.getStatus()) != 0) {
                helper.setImageResource(R.id.timeline_type_icon, TimelineUtils.getTimelineTypeIconDrawable(item.getEventType(), item.getRepeatType(), item.getStatus()));
            } else {
                helper.setImageDrawable(R.id.timeline_type_icon,null);
            }
        }


        if (!TextUtils.isEmpty(item.getIconUrl())) {
            // 600000 ms is a ten-minute timeout; loading here, after the icon set above, lets the
            // remote image replace it.
            Glide.with(getContext()).load(item.getIconUrl())
                    .apply(RequestOptions.timeoutOf(600000)).into((ImageView) helper.getView(R.id.timeline_icon));
        }

    }


}
