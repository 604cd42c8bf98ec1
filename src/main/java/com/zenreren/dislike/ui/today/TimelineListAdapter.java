/*
 * Feeds a RecyclerView with a day-by-day timeline of UserTimeline rows, where each row's cell view
 * type picks the holder: 1 date header, 0 event, 3 blank day, 4 a taller blank drawn after an
 * event, header or punch-card row, and 6 a row of today's punch cards. submitList must run first,
 * since it sets the list that getItemCount reads, and it moves today's clocking events out of that
 * list into the punch-card data. Taps open a bottom menu whose buttons change an event's status
 * and publish it through the view model, and a finished drag works out a postpone step and hands
 * it to the postpone callback. The last tapped or dragged index, clickPosition, is kept so
 * itemMoveNotify and itemRemoveNotify can later move or drop that row, after which
 * rebuildTimelineList repairs the headers and blanks around it.
 */
package com.zenreren.dislike.ui.today;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.BaseDragViewHolder;
import unnamed.CalendarHelper;
import unnamed.DelayDotsAdapter;
import unnamed.DensityUtils;
import unnamed.EventDateUtils;
import unnamed.ItemDragCallback;
import unnamed.PunchCardAdapter;
import unnamed.PunchCardChildClickListener;
import unnamed.PunchCardSpacingDecoration;
import unnamed.ResourceUtils;
import unnamed.ResourceUtils2;
import unnamed.TimelineMenuAdapter;
import unnamed.TimelineUtils;
import unnamed.TimelineViewModel;
import unnamed.ViewBackgroundUtils;

/**
 * Drag hooks come from ItemDragCallback typed on TimelineItemHolder, so the drag checks receive
 * event-row holders; the outcome of a drag is handled in onItemDragFinished.
 */
public class TimelineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragCallback<TimelineListAdapter.TimelineItemHolder> {

  /**
   * Rows in display order, headers and blanks included; assigned by submitList and changed in
   * place by loadPast, loadFuture, itemRemoveNotify and rebuildTimelineList. It is null until
   * submitList runs, and getItemCount and onBindViewHolder dereference it without a check.
   */
  private List<UserTimeline> timelineList;

  /**
   * Today's clocking events taken out of the timeline by submitList; the same list instance is
   * cleared and refilled there and handed to every PunchCardAdapter built in onBindViewHolder.
   */
  private List<UserTimeline> punchCardItems;

  private Context context;
  protected int headerOffset = 0;
  /**
   * Adapter of the punch-card row bound most recently; the menu dialog's dismiss callback writes
   * back into it when the menu was opened from a punch card.
   */
  private PunchCardAdapter punchCardAdapter;
  /**
   * Asked for earlier and later data while binding; it has to be set through setScroolCallback
   * before the first bind, because onBindViewHolder calls it without a null check.
   */
  private ScrollCallback scrollCallback;

  public interface ScrollCallback {
    void onClick(int headerPosition, int firstPosition);
    void loadPreviousData();
    void loadFutureData();
    void firstLoadScrollFromYesterdayToToday();
  }

  /**
   * Receives a dragged event after onItemDragFinished has stored its postpone step, so it has to
   * be set before any successful drag ends.
   */
  private PostponeClickCallback postponeClickCallback;

  public interface PostponeClickCallback {
    void onClick(UserTimeline timeline);
  }

  private ItemActionListener actionListener;

  /**
   * Hooks out of the adapter: onClick opens an event's details from the menu footer or the popup
   * edit icon, onClickNote from the note button, openApp from the popup's scheme URL, and
   * playSound gets 0 when something is completed and 1 when a one-off event is skipped.
   */
  public interface ItemActionListener {
    void onClick(UserTimeline timeline);

    void onClickNote(UserTimeline timeline);

    void openApp(String schemeUrl, String appName);

    void playSound(int e);
  }

  /**
   * Status changes are published with setUpdateTimelineLiveData, and confirmed deletions of
   * repeating events with setDeleteTimelineIdLiveData.
   */
  private TimelineViewModel timelineViewModel;

  public TimelineListAdapter(
      Context context, TimelineViewModel timelineViewModel, ItemActionListener actionListener) {
    // Stable ids come from getItemId: the timeline id, or the position (negated, apart from the
    // timeline ids) when the id is 0 or the item is missing.
    setHasStableIds(true);
    this.context = context;
    this.actionListener = actionListener;
    this.timelineViewModel = timelineViewModel;
    // Created once so the reference shared with the punch-card adapters stays the same; submitList
    // only clears and refills it.
    this.punchCardItems = new ArrayList<>();
  }

  /**
   * Returns null when the row view's context is not an Activity, so a caller has to check the
   * result.
   */
  private Activity getActivityByHolder(TimelineItemHolder holder) {
    if (holder.itemView.getContext() instanceof Activity) {
      return (Activity) holder.itemView.getContext();
    }
    return null;
  }

  /**
   * Builds the menu's footer row: a fixed details title, the relative day text passed in, and a
   * click that opens the details. Inflating against the parent without attaching gives the row
   * layout params suited to that parent while leaving the adding to the menu adapter.
   */
  private View getFooterView(ViewGroup parent, String date, OnClickListener onclick) {
    View view =
        LayoutInflater.from(context)
            .inflate(R.layout.list_view_timeline_dialog_item, parent, false);
    TextView titleView = view.findViewById(R.id.item_title);
    titleView.setText("事件详情");
    TextView dateView = view.findViewById(R.id.item_desc);
    dateView.setText(date);
    view.setOnClickListener(onclick);
    return view;
  }

  public List<UserTimeline> getCurrentList() {
    return timelineList;
  }

  /**
   * Out-of-range positions, such as -1 from getItemViewType on the first row or NO_POSITION from a
   * stale holder, and a list not yet set, give null after printing the stack trace instead of
   * throwing, so each caller has to check for null.
   */
  private UserTimeline getItem(int position) {
    UserTimeline timeline = null;
    try {
      timeline = timelineList.get(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return timeline;
  }

  @Override
  public int getItemCount() {
    // Throws if submitList has not run yet, because timelineList starts out null.
    return timelineList.size();
  }

  @Override
  public long getItemId(int position) {
    UserTimeline timeline = getItem(position);
    // Worked example: a header created by rebuildTimelineList has id 0, so at position 4 it gets
    // id -5; a missing row at position 0 gets -1.
    if (timeline == null || timeline.getTimelineId() == 0) {
      return -1 - position;
    }
    return timeline.getTimelineId();
  }

  @Override
  public int getItemViewType(int position) {
    UserTimeline timeline = getItem(position);
    if (timeline != null && timeline.getCellViewType() == 3) {
      UserTimeline preTimeline = getItem(position - 1);
      if (preTimeline != null
          && (preTimeline.getCellViewType() == 0
              || preTimeline.getCellViewType() == 6
              || preTimeline.getCellViewType() == 1)) {
        return 4;
      }
    }
    return timeline.getCellViewType();
  }

  public void itemMoveNotify(int direction) {
    // Moves the row last recorded in clickPosition: with clickPosition 3 and direction 1,
    // rebuildTimelineList searches downward from 3 for the first row whose date equals the one
    // EventDateUtils.getIntervalDayStr gives for that offset, and reinserts the event there.
    LogUtils.i("延期操作局部刷新，move item from: %s to:%s", clickPosition, (clickPosition + direction));
    int fromPosition = clickPosition;
    rebuildTimelineList(timelineList, fromPosition, direction);
  }

  public void itemRemoveNotify(UserTimeline removeItem) {
    // Removes the row only while it still sits at clickPosition, checked by comparing user event
    // ids; if the list has shifted or either id is null nothing changes. The rebuild then runs
    // with direction 0 at the same index, which now holds the row that followed, so only the
    // header and blank repair passes do work; if the removed row was the last one, the rebuild
    // returns at once.
    LogUtils.i("删除操作局部刷新  remove item at: %s", clickPosition);
    // 这里position 先按照之前点击位置取了
    int position = clickPosition;
    if (clickPosition >= 0 && clickPosition < timelineList.size()) {
      UserTimeline clickItem = timelineList.get(clickPosition);
      if (clickItem.getUserEventId() != null
          && removeItem.getUserEventId() != null
          && clickItem.getUserEventId().equals(removeItem.getUserEventId())) {
        timelineList.remove(position);
        notifyItemRemoved(position);
        rebuildTimelineList(timelineList, position, 0);
      }
    }
  }

  /*
  往下滑动添加未来数据
   */
  public void loadFuture(List<UserTimeline> list) {
    // Appends after the current last row and announces the range from the old size: with 20 rows
    // and 5 new ones, rows 20 to 24 are inserted. A null list, or no list set yet, is ignored.
    if (timelineList != null && list != null) {
      int size = timelineList.size();
      timelineList.addAll(list);
      notifyItemRangeInserted(size, list.size());
    }
  }

  /*
  往上滑动添加历史数据
   */
  public void loadPast(List<UserTimeline> list) {
    // Prepends the older rows, so each existing row's index grows by list.size(); a null list or
    // no list set yet is ignored.
    if (timelineList != null && list != null) {
      timelineList.addAll(0, list);
      notifyItemRangeInserted(0, list.size());
    }
  }

  public void notifyClickPositionChange() {
    // Rebinds the row at the last tapped or dragged index.
    LogUtils.i("update position at: %s", clickPosition);
    notifyItemChanged(clickPosition);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    // Binds by holder class, not by view type, so types 3 and 4 share the blank branch; after the
    // branch, binding the first row or the fifth from the end asks the scroll callback for more
    // data.
    final UserTimeline timeline = getItem(position);
    if (timeline == null) {
      // A missing row binds nothing and also skips the load requests at the end.
      return;
    }

    LogUtils.i("display date: %s", EventDateUtils.getDateDescriptoinChinese(timeline.getEventDate()));
    if (holder instanceof TimelineItemHolder) {

      // Event types 0, 1, 2 and 5 show their own title; any other type shows the unsupported-type
      // text.
      if (timeline.getEventType() == 5
          || timeline.getEventType() == 2
          || timeline.getEventType() == 1
          || timeline.getEventType() == 0) {
        ((TimelineItemHolder) holder).timelineTitleView.setText(timeline.getEventTitle());
      } else {
        ((TimelineItemHolder) holder)
            .timelineTitleView.setText(ResourceUtils2.getString(R.string.notSupportEventType));
      }

      // Rows without time text hide the time view, so a recycled view shows no time left over from
      // another row.
      if (TextUtils.isEmpty(timeline.getEventTime())) {
        ((TimelineItemHolder) holder).timelineTimeTextView.setVisibility(View.GONE);
      } else {
        ((TimelineItemHolder) holder).timelineTimeTextView.setVisibility(View.VISIBLE);
        ((TimelineItemHolder) holder).timelineTimeTextView.setText(timeline.getEventTime());
      }

      // The note button shows only for a positive note id, and its listener is set again on each
      // bind so a recycled holder opens the note of the row now shown.
      if (timeline.getNoteId() > 0) {
        ((TimelineItemHolder) holder).timelineNoteButton.setVisibility(View.VISIBLE);

        ((TimelineItemHolder) holder)
            .timelineNoteButton.setOnClickListener(
                new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    actionListener.onClickNote(timeline);
                  }
                });

      } else {
        ((TimelineItemHolder) holder).timelineNoteButton.setVisibility(View.GONE);
      }

      // Rows flagged selected by showEventMenuDialog while its menu is open get the checked icon,
      // unless the edit type is 1, and a bordered background; their note button is hidden even
      // when a note exists, because this runs after the note check above.
      if (timeline.isSelected()) {
        ((TimelineItemHolder) holder).timelineNoteButton.setVisibility(View.GONE);
        if (timeline.getEditTypeForDisplay() != 1) {
          Glide.with(context)
              .load(ContextCompat.getDrawable(context, R.drawable.radioon))
              .into(((TimelineItemHolder) holder).timelineIconView);
        }
        LogUtils.i("Select timeline %s, date %s", timeline.getEventTitle(), timeline.getEventDate());
        ViewBackgroundUtils.setBackgroundNoPadding(
            holder.itemView, R.drawable.bg_with_double_border_bottom_inset_left);

        // Edit type 0 keeps the bottom border inset on the left, any other edit type gets the full
        // double border; this replaces the background set just above.
        if (timeline.getEditTypeForDisplay() == 0) {
          ViewBackgroundUtils.setBackgroundNoPadding(
              holder.itemView, R.drawable.bg_with_double_border_bottom_inset_left);
        } else {
          ViewBackgroundUtils.setBackgroundNoPadding(
              holder.itemView, R.drawable.bg_with_double_border);
        }

      } else {
        // Unselected rows get the icon TimelineUtils picks from event type and display status,
        // with radiooff passed to it as well, and a transparent background that keeps the row
        // padding.
        Glide.with(context)
            .load(
                ContextCompat.getDrawable(
                    context,
                    TimelineUtils.getTimelineIconDrawable(
                        timeline.getEventType(),
                        timeline.getEventStatusForDisplay(),
                        R.drawable.radiooff)))
            .into(((TimelineItemHolder) holder).timelineIconView);

        ViewBackgroundUtils.setBackgroundKeepingPadding(
            holder.itemView, R.color.qmui_config_color_transparent);
      }

      // To-do events (type 2) use the separate to-do icon view and hide the general type icon;
      // other types do the reverse. A resource id of 0 clears the image, so a recycled view keeps
      // no earlier icon.
      if (timeline.getEventType() == 2) {
        ((TimelineItemHolder) holder).timelineTypeTodoIconView.setVisibility(View.VISIBLE);
        ((TimelineItemHolder) holder).timelineTypeIconView.setVisibility(View.GONE);
        if (TimelineUtils.getTimelineTypeIconDrawable(
                timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus())
            != 0) {
          Glide.with(context)
              .load(
                  ContextCompat.getDrawable(
                      context,
                      TimelineUtils.getTimelineTypeIconDrawable(
                          timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus())))
              .into(((TimelineItemHolder) holder).timelineTypeTodoIconView);
        } else {
          ((TimelineItemHolder) holder).timelineTypeTodoIconView.setImageDrawable(null);
        }
      } else {
        ((TimelineItemHolder) holder).timelineTypeTodoIconView.setVisibility(View.GONE);
        ((TimelineItemHolder) holder).timelineTypeIconView.setVisibility(View.VISIBLE);
        if (TimelineUtils.getTimelineTypeIconDrawable(
                timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus())
            != 0) {
          Glide.with(context)
              .load(
                  ContextCompat.getDrawable(
                      context,
                      TimelineUtils.getTimelineTypeIconDrawable(
                          timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus())))
              .into(((TimelineItemHolder) holder).timelineTypeIconView);
        } else {
          ((TimelineItemHolder) holder).timelineTypeIconView.setImageDrawable(null);
        }
      }

      LogUtils.i(
          "position: %d, user timeline date: %s, title: %s, timelineId: %s  display status : %s editType %s",
          position,
          timeline.getEventDate(),
          timeline.getEventTitle(),
          timeline.getTimelineId(),
          timeline.getEventStatusForDisplay(),
          timeline.getEditTypeForDisplay());
      LogUtils.e(
          "Today",
          "TodayAdapter",
          String.format(
              "position: %s, user timeline date: %s, title: %s, display status : %s editType %s",
              position,
              timeline.getEventDate(),
              timeline.getEventTitle(),
              timeline.getEventStatusForDisplay(),
              timeline.getEditTypeForDisplay()));

      ((TimelineItemHolder) holder)
          .timelineTitleView.setTextColor(
              TimelineUtils.getTimelineTextColor(timeline.getEventStatusForDisplay(), this.context));

      ((TimelineItemHolder) holder)
          .timelineTimeTextView.setTextColor(
              TimelineUtils.getTimelineTimeTextColor(
                  timeline.getEventStatusForDisplay(), this.context));

      // Runs after the status colours are set so it can override them: display status 4 with edit
      // type 1 greys both the title and the time.
      if (timeline.getEventStatusForDisplay() == 4 && timeline.getEditTypeForDisplay() == 1) {
        ((TimelineItemHolder) holder)
            .timelineTitleView.setTextColor(
                ContextCompat.getColor(context, R.color.colorDisabled));
        ((TimelineItemHolder) holder)
            .timelineTimeTextView.setTextColor(
                ContextCompat.getColor(context, R.color.colorDisabled));
      }

      // Display status 4 on an event of type 5, or with deal type 1, greys only the title.
      if ((timeline.getEventType() == 5
              || timeline.getEventDealType() == 1)
          && timeline.getEventStatusForDisplay() == 4) {
        ((TimelineItemHolder) holder)
            .timelineTitleView.setTextColor(
                ResourceUtils2.getColor(context, R.color.colorDisabled));
      }

      // A remote icon replaces the status icon loaded above, since the later Glide request into
      // the same view takes its place. In dark mode the URL gets a -dark suffix, so a URL ending
      // in icon becomes one ending in icon-dark; the timeout of 600000 ms is ten minutes.
      if (!TextUtils.isEmpty(timeline.getIconUrl())) {
        String url = timeline.getIconUrl();

        if (CalendarHelper.isDarkModeStatus(context)) {
          url += "-dark";
        }

        Glide.with(context)
            .load(url)
            .apply(RequestOptions.timeoutOf(600000))
            .into(((TimelineItemHolder) holder).timelineIconView);
      }

      // Delay styling applies only to rows dated today that carry an original event date; each
      // other path hides the dot list and resets the typeface so recycled holders do not keep
      // them.
      if (!TextUtils.isEmpty(timeline.getEventDate())
          && EventDateUtils.isToday(timeline.getEventDate())
          && timeline.getOriginalEventDate() != null) {

        // The span between the event date and the original date, counted in whole days of 86400000
        // ms.
        long delayDays =
            TimeUtils.getTimeSpan(
                timeline.getEventDate(),
                TimeUtils.date2String(timeline.getOriginalEventDate()),
                TimeUtils.getSafeDateFormat("yyyy-MM-dd"),
                86400000);

        // From 7 days on, the title turns alert-coloured and bold and the delay icon replaces any
        // earlier icon; the day count is capped at 17 and the dots shown are the count minus 7. So
        // 7 days gives 0 dots and hides the list, 10 days gives 3, and 30 days is capped to 17 and
        // gives 10, the most there can be.
        if (delayDays >= 7) {

          delayDays = delayDays > 17 ? 17 : delayDays;
          int startPosition = 7;
          int delayNums = (int) delayDays - startPosition;

          ((TimelineItemHolder) holder)
              .timelineTitleView.setTextColor(
                  ContextCompat.getColor(context, R.color.colorAlert));

          ((TimelineItemHolder) holder)
              .timelineTitleView.setTypeface(Typeface.DEFAULT_BOLD); // 加粗
          Glide.with(context)
              .load(ContextCompat.getDrawable(context, R.drawable.eventdelay))
              .into(((TimelineItemHolder) holder).timelineIconView);

          if (delayNums > 0) {
            ((TimelineItemHolder) holder).timelineDelayRv.setVisibility(View.VISIBLE);

            LinearLayoutManager timelineMenuLayoutMgr = new LinearLayoutManager(context);
            timelineMenuLayoutMgr.setOrientation(RecyclerView.HORIZONTAL);
            ((TimelineItemHolder) holder).timelineDelayRv.setLayoutManager(timelineMenuLayoutMgr);
            // A fresh horizontal layout manager and a DelayDotsAdapter over a list of delayNums
            // copies of one placeholder object are set on every bind.
            DelayDotsAdapter delayDotsAdapter =
                new DelayDotsAdapter(new ArrayList<>(Collections.nCopies(delayNums, new Object())));
            ((TimelineItemHolder) holder).timelineDelayRv.setAdapter(delayDotsAdapter);
          } else {
            ((TimelineItemHolder) holder).timelineDelayRv.setVisibility(View.GONE);
          }
        } else {
          ((TimelineItemHolder) holder).timelineDelayRv.setVisibility(View.GONE);
          ((TimelineItemHolder) holder)
              .timelineTitleView.setTypeface(Typeface.DEFAULT); // 取消加粗
        }

      } else {
        ((TimelineItemHolder) holder).timelineDelayRv.setVisibility(View.GONE);
        ((TimelineItemHolder) holder)
            .timelineTitleView.setTypeface(Typeface.DEFAULT); // 取消加粗
      }

    } else if (holder instanceof TimelineHeaderHolder) {
      LogUtils.json(timeline);
      // The header's layout params are copied and given a 10 dp top margin on each bind, and the
      // date text is drawn with fake bold.
      RelativeLayout.LayoutParams lp =
          new RelativeLayout.LayoutParams(
              ((TimelineHeaderHolder) holder).timelineHeaderLayout.getLayoutParams());
      lp.setMargins(0, DensityUtils.dp2px(10.0F), 0, 0);
      ((TimelineHeaderHolder) holder).timelineHeaderLayout.setLayoutParams(lp);
      ((TimelineHeaderHolder) holder).timelineDateView.getPaint().setFakeBoldText(true);

      // The date detail line shows only for today's header. A ParseException from the date helpers
      // is logged, and the date text below is still set.
      try {
        if (EventDateUtils.isToday(timeline.getEventDate())) {
          ((TimelineHeaderHolder) holder).timelineDateDetailView.setVisibility(View.VISIBLE);
          ((TimelineHeaderHolder) holder)
              .timelineDateDetailView.setText(
                  EventDateUtils.getDateDetail(timeline.getEventDate()));
        } else {
          ((TimelineHeaderHolder) holder).timelineDateDetailView.setVisibility(View.GONE);
        }

      } catch (ParseException e) {
        LogUtils.i(e, e.getMessage());
      }
      ((TimelineHeaderHolder) holder)
          .timelineDateView.setText(
              EventDateUtils.getDateDescriptoinChinese(timeline.getEventDate()));

      ((TimelineHeaderHolder) holder)
          .timelineDateView.setTextColor(
              TimelineUtils.getTimelineHeaderTextColor(timeline.getEventDate(), this.context));

    } else if (holder instanceof TimelineItemBlankHolder) {

      LogUtils.i("ad ad timeline position %s", position);

      // Blank rows for past dates show the past-day text and hide the regular one; other dates do
      // the reverse.
      if (EventDateUtils.isPast(
          EventDateUtils.formateStringDate(timeline.getEventDate(), EventDateUtils.getDateFormat()))) {
        ((TimelineItemBlankHolder) holder).timelineBlankView.setVisibility(View.GONE);
        ((TimelineItemBlankHolder) holder).timelinePastBlankView.setVisibility(View.VISIBLE);
      } else {
        ((TimelineItemBlankHolder) holder).timelineBlankView.setVisibility(View.VISIBLE);
        ((TimelineItemBlankHolder) holder).timelinePastBlankView.setVisibility(View.GONE);
      }
    } else if (holder instanceof TimelinePunchCardHolder) {
      // Each bind builds a new PunchCardAdapter over the shared punchCardItems and keeps it in the
      // field, so the field refers to the adapter of the punch-card row bound last.
      punchCardAdapter = new PunchCardAdapter(punchCardItems);
      ((TimelinePunchCardHolder) holder).punchCardRv.setAdapter(punchCardAdapter);

      punchCardAdapter.addChildClickViewIds(R.id.punch_circle, R.id.punch_card_button);
      punchCardAdapter.setOnItemChildClickListener(
          new PunchCardChildClickListener() {
            @Override
            public void onItemChildClick(
                BaseQuickAdapter adapter,
                View view,
                final int clickPosition1) {

              UserTimeline item = (UserTimeline) adapter.getItem(clickPosition1);

              switch (view.getId()) {
                case R.id.punch_circle:
                  // Tapping the circle toggles completion: status 1 becomes 2 with a sound and the
                  // continuous count rises by one, 2 becomes 1 and the count drops by one, and any
                  // other status becomes 1 with the count unchanged. Example: status 1 with
                  // continuous 4 ends as status 2 with 5.
                  int continuous = item.getContinuous();

                  if (item.getStatus() == 1) {
                    item.setStatus(2);
                    actionListener.playSound(0);
                    continuous++;
                  } else if (item.getStatus() == 2) {
                    item.setStatus(1);
                    continuous--;
                  } else {
                    item.setStatus(1);
                  }
                  timelineViewModel.setUpdateTimelineLiveData(item);
                  item.setContinuous(continuous);
                  // Puts the changed item back at its punch-card index so that card redraws.
                  punchCardAdapter.setData(clickPosition1, item);

                  break;

                case R.id.punch_card_button:
                  // No icon view is passed, which marks the menu as opened from a punch card; the
                  // position given is the index in the punch-card list, not in timelineList.
                  showEventMenuDialog(item, clickPosition1, null);
                  break;
              }
            }
          });
    }

    LogUtils.i("TimelineAdapter onBindViewHolder position: %s, itemCount: %s", position, getItemCount());

    // Binding row 0 asks for earlier data, and binding the row five from the end asks for later
    // data: with 30 rows that is position 25. The checks are exact matches, so a list of fewer
    // than five rows never triggers the future load, and each rebind of those rows, such as
    // through notifyItemChanged, asks again.
    if (position == 0) {
      scrollCallback.loadPreviousData();
    }

    if (position == timelineList.size() - 5) {
      scrollCallback.loadFutureData();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Types 3 and 4 both get a blank holder and differ only in layout; an unknown type yields
    // null.
    if (viewType == 1) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.timeline_list_head_cell, parent, false);
      return new TimelineHeaderHolder(view);
    } else if (viewType == 0) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.timeline_list_content_cell, parent, false);
      return new TimelineItemHolder(view);
    } else if (viewType == 3) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.timeline_list_blank_cell, parent, false);
      return new TimelineItemBlankHolder(view);
    } else if (viewType == 6) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.timeline_list_punch_card, parent, false);
      return new TimelinePunchCardHolder(view);
    } else if (viewType == 4) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.timeline_list_blank_cell_taller, parent, false);
      return new TimelineItemBlankHolder(view);
    }

    return null;
  }

  /**
   * Index of the row last tapped in TimelineItemHolder.onClick or dragged in onItemDragFinished,
   * read later by itemMoveNotify, itemRemoveNotify and notifyClickPositionChange; it is 0 until
   * one of those sets it.
   */
  private int clickPosition;

  /**
   * Event row: tapping the row opens the menu and tapping the icon toggles completion with a
   * bounce; the bound fields are filled by ButterKnife in the constructor.
   */
  public class TimelineItemHolder extends BaseDragViewHolder implements View.OnClickListener {

    @BindView(R.id.timeline_icon)
    public ImageView timelineIconView;

    @BindView(R.id.timeline_time)
    public TextView timelineTimeTextView;

    @BindView(R.id.timeline_title)
    public TextView timelineTitleView;

    @BindView(R.id.timeline_type_icon)
    public ImageView timelineTypeIconView;

    @BindView(R.id.timeline_type_todo_icon)
    public ImageView timelineTypeTodoIconView;

    @BindView(R.id.timeline_delay)
    public RecyclerView timelineDelayRv;

    @BindView(R.id.timeline_note_button)
    public ImageView timelineNoteButton;

    TimelineItemHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      view.setOnClickListener(this);

      // One animation is loaded per holder and reused for every icon tap; its listener is replaced
      // on each tap.
      final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);

      final DecayingCosineInterpolator interpolator = new DecayingCosineInterpolator(0.2, 20);
      myAnim.setInterpolator(interpolator);

      timelineIconView.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View v) {
              // The position is taken at the tap, and the listener rebinds that position when the
              // bounce ends so the icon shows the new status after the animation.
              int adapterPosition = getAdapterPosition();

              myAnim.setAnimationListener(
                  new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                      notifyItemChanged(adapterPosition);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                  });

              timelineIconView.startAnimation(myAnim);

              // Only edit type 0 rows change: a completed event (status 2) goes back to 1 without
              // sound, anything else becomes 2 with a sound and the animation restarted. Rows of
              // other edit types only bounce.
              UserTimeline timeline = getItem(adapterPosition);

              // 修改事件状态
              if (timeline.getEditTypeForDisplay() == 0) {
                if (timeline.getStatus() == 2) {

                  timeline.setStatus(1);
                  timelineViewModel.setUpdateTimelineLiveData(timeline);

                } else {

                  timelineIconView.startAnimation(myAnim);
                  actionListener.playSound(0);
                  timeline.setStatus(2);
                  timelineViewModel.setUpdateTimelineLiveData(timeline);
                }
              }
            }
          });
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View view) {

      int adapterPosition = getAdapterPosition();
      // Recording the index first lets itemMoveNotify and itemRemoveNotify find this row after the
      // menu acts on it; the icon view is passed so the menu marks the row selected while it is
      // open.
      clickPosition = adapterPosition;
      UserTimeline timeline = getItem(adapterPosition);
      showEventMenuDialog(timeline, adapterPosition, timelineIconView);
    }
  }

  private void removeItem() {

  }

  @Override
  public boolean onCheckCanStartDrag(TimelineItemHolder timelineItemHolder, int position, int x, int y) {
    // Drag is refused for missing rows, edit type 1, completed events (status 2) and postpone type
    // 2; any other row may be dragged.
    UserTimeline item = getItem(position);

    if (item == null) {
      return false;
    }
    if (item.getEditTypeForDisplay() == 1) {
      return false;
    }
    if (item.getStatus() == 2) {
      return false;
    }
    if (item.getPostponeType() == 2) {
      return false;
    }

    return true;
  }

  @Override
  public void onItemDragStarted(int position) {

  }

  /**
   * Toggles completion from the menu: a completed event returns to status 1 and its continuous
   * count drops by one; otherwise it becomes 2, the count rises by one, a sound plays and, when an
   * icon view was given, the longer bounce is attached to it. The menu is dismissed last, which
   * runs its dismiss callback.
   */
  private View.OnClickListener handleDoneOrNotListener(
      final BottomDialog dialog, final UserTimeline timeline, ImageView iconView) {
    return new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (timeline.getStatus() == 2) {
          // 取消完成

          timeline.setStatus(1);
          timelineViewModel.setUpdateTimelineLiveData(timeline);

          timeline.setContinuous(timeline.getContinuous() - 1);
        } else {
          Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_longer);

          timeline.setStatus(2);
          timelineViewModel.setUpdateTimelineLiveData(timeline);

          if (iconView != null) {
            iconView.setAnimation(myAnim);
          }
          actionListener.playSound(0);
          timeline.setContinuous(timeline.getContinuous() + 1);
        }

        dialog.dismiss();
      }
    };
  }

  private OnClickListener handleSkipOrDelListener(
      final BottomDialog dialog, final UserTimeline timeline) {
    return new OnClickListener() {
      @Override
      public void onClick(View view) {
        // One-off events (repeat type 0) are skipped at once: status 3, published, sound 1, menu
        // closed. Repeating events need confirmation: confirming sets status -1 and publishes
        // through the delete live data, while cancelling only closes the menu.
        if (timeline.getRepeatType() == 0) {
          timeline.setStatus(3);

          timelineViewModel.setUpdateTimelineLiveData(timeline);
          actionListener.playSound(1);
          dialog.dismiss();
        } else {

          AlertDialog.Builder dialogCancelEdit = new AlertDialog.Builder(context);
          dialogCancelEdit.setTitle(context.getString(R.string.deleteConfirm));
          dialogCancelEdit.setMessage(context.getString(R.string.deleteConfirmDesc));

          dialogCancelEdit.setPositiveButton(
              context.getString(R.string.button_confirm),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int whichButton) {
                  timeline.setStatus(-1);
                  timelineViewModel.setDeleteTimelineIdLiveData(timeline);
                  dialog.dismiss();
                }
              });

          dialogCancelEdit.setNegativeButton(
              context.getString(R.string.button_cancel),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int whichButton) {
                  dialog.dismiss();
                }
              });

          AlertDialog alertDialog = dialogCancelEdit.create();
          alertDialog.show();

          // The buttons are styled after show(), once the dialog has created them.
          alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(context, R.color.colorTheme));
          alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
          alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);

        }
      }
    };
  }

  /**
   * Footer action: hands the event to the listener to open its details, then closes the menu.
   */
  private OnClickListener goToDetailListener(final BottomDialog dialog, final UserTimeline timeline) {
    return new OnClickListener() {
      @Override
      public void onClick(View v) {
        actionListener.onClick(timeline);
        dialog.dismiss();
      }
    };
  }

  private void showEventMenuDialog(
      final UserTimeline timeline, final int position, final ImageView iconView) {
    // Type 5 events get no menu. Menus opened from an event row mark it selected and rebind it so
    // the highlight shows; the dismiss callback clears that again, or for punch cards writes the
    // item back into the punch-card adapter.
    if (timeline.getEventType() == 5) {
      return;
    }
    if (iconView != null && position >= 0) {
      timeline.setSelected(true);
      notifyItemChanged(position);
    }

    BottomDialog.build()
        .setCustomView(
            new OnBindView<BottomDialog>(R.layout.dialog_timeline_item_select) {
              @Override
              public void onBind(final BottomDialog dialog, View v) {

                // The span to now is counted in whole days of 86400000 ms, and the text is 今天 for
                // 0, N 天前 for a negative value and N 天后 for a positive one, so -3 gives 3 天前.
                // Without an original event date the difference stays 0, so the text is 今天
                // whatever the date.
                long dayDiffer = 0;

                if (timeline.getOriginalEventDate() != null) {
                  dayDiffer =
                      TimeUtils.getTimeSpanByNow(TimeUtils.string2Millis(timeline.getEventDate(), "yyyy-MM-dd"), 86400000);
                }

                String dateDetail = "";

                if (dayDiffer == 0) {
                  dateDetail = "今天";
                } else if (dayDiffer < 0) {
                  dateDetail = "" + Math.abs(dayDiffer) + " 天前";
                } else {
                  dateDetail = "" + dayDiffer + " 天后";
                }

                RecyclerView timelineMenuListView = v.findViewById(R.id.listMenu);

                LinearLayoutManager timelineMenuLayoutMgr = new LinearLayoutManager(context);
                timelineMenuListView.setLayoutManager(timelineMenuLayoutMgr);

                // The menu list gets a TimelineMenuAdapter whose footer carries the day text and
                // the link to the details.
                BaseQuickAdapter<Object, BaseViewHolder> adapter =
                    new TimelineMenuAdapter();

                View footerView = getFooterView(timelineMenuListView, dateDetail, goToDetailListener(dialog, timeline));

                adapter.addFooterView(footerView);
                timelineMenuListView.setAdapter(adapter);

                Button handleDoneBtn = v.findViewById(R.id.handleDoneBtn);
                Button handleSkipBtn = v.findViewById(R.id.handleSkipBtn);

                // Edit type 1 disables and fades both buttons. Otherwise skip is disabled when a
                // one-off event is already completed or the postpone type is 2 (&& binds tighter
                // than ||), and enabled in all other cases.
                if (timeline.getEditTypeForDisplay() == 1) {
                  handleSkipBtn.setEnabled(false);
                  handleSkipBtn.setAlpha(0.3f);

                  handleDoneBtn.setEnabled(false);
                  handleDoneBtn.setAlpha(0.3f);

                } else {
                  if (timeline.getStatus() == 2
                          && timeline.getRepeatType() == 0
                      || timeline.getPostponeType() == 2) {
                    handleSkipBtn.setEnabled(false);
                    handleSkipBtn.setAlpha(0.3f);
                  } else {
                    handleSkipBtn.setEnabled(true);
                    handleSkipBtn.setAlpha(1f);
                  }
                }

                // Labels follow state: completed events offer cancel-done; repeating events that
                // are not clocking offer delete, all others skip. The skip listener decides by
                // repeat type alone, so a repeating clocking event labelled skip still goes to the
                // delete confirmation.
                handleDoneBtn.setText(
                    ResourceUtils.getString(
                        (timeline.getStatus() == 2)
                            ? R.string.handleCancelDone : R.string.handleDone));
                if ((timeline.getRepeatType() != 0
                    && timeline.getClocking() != 1)) {
                  handleSkipBtn.setText(ResourceUtils.getString(R.string.handleDelete));
                } else {
                  handleSkipBtn.setText(ResourceUtils.getString(R.string.handleSkip2));
                }

                handleDoneBtn.setOnClickListener(
                    handleDoneOrNotListener(dialog, timeline, iconView));
                handleSkipBtn.setOnClickListener(handleSkipOrDelListener(dialog, timeline));

              }
            })
        .setAllowInterceptTouch(false)
        .setDialogLifecycleCallback(
            new DialogLifecycleCallback<BottomDialog>() {
              @Override
              public void onDismiss(BottomDialog dialog) {
                // Opened from a punch card (no icon view): position indexes the punch card list.
                // Rows clear their highlight and rebind their timeline row.
                if (iconView == null) {
                  punchCardAdapter.setData(position, timeline);
                } else {
                  timeline.setSelected(false);
                  if (position >= 0) {
                    notifyItemChanged(position);
                  }
                }
              }
            })
        .setBackgroundColorRes(R.color.colorBackgroundCard)
        .setCancelable(true)
        .show();
  }

  /**
   * Holder for blank day rows of both view types 3 and 4.
   */
  class TimelineItemBlankHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.timeline_blank)
    TextView timelineBlankView;

    @BindView(R.id.timeline_blank_past)
    TextView timelinePastBlankView;

    TimelineItemBlankHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  class TimelineHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.timeline_date)
    TextView timelineDateView;

    @BindView(R.id.timeline_date_detail)
    TextView timelineDateDetailView;

    @BindView(R.id.timeline_header_layout)
    RelativeLayout timelineHeaderLayout;

    TimelineHeaderHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Punch-card row: the horizontal layout manager and spacing decoration are set once here while
   * bind sets a new adapter each time, so rebinding never adds the decoration twice.
   */
  class TimelinePunchCardHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.punch_card_list_view)
    RecyclerView punchCardRv;

    public TimelinePunchCardHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
      LinearLayoutManager taskListLayoutMgr = new LinearLayoutManager(context);
      taskListLayoutMgr.setOrientation(RecyclerView.HORIZONTAL);

      punchCardRv.setLayoutManager(taskListLayoutMgr);

      punchCardRv.addItemDecoration(new PunchCardSpacingDecoration());
    }
  }

  /**
   * Rows are not reordered while dragging; the result of a drag is handled in onItemDragFinished.
   */
  @Override
  public void onMoveItem(int fromPosition, int toPosition) {}

  public void setScroolCallback(ScrollCallback scrollCallback) {
    this.scrollCallback = scrollCallback;
  }

  public void setPostponeClickCallback(PostponeClickCallback clickCallback) {
    this.postponeClickCallback = clickCallback;
  }

  /**
   * Any drop is accepted here; onItemDragFinished decides whether the drop means a postpone.
   */
  @Override
  public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
    return true;
  }

  @Override
  public ItemDraggableRange onGetItemDraggableRange(
      TimelineItemHolder timelineItemHolder, int position) {
    return null;
  }

  @Override
  public void onItemDragFinished(int from, int to, boolean result) {
    // Turns a drop into a postpone request. Nothing happens when the drop failed, either row is
    // missing, the drop stays on the same day onto a non-header row, or a one-off event is dropped
    // on or after its next event date. Otherwise the day difference becomes the postpone step,
    // clickPosition is set to the source index so itemMoveNotify later moves that row, and the
    // postpone callback receives the event.
    if (!result) {
      return;
    }
    UserTimeline fromTimeline = getItem(from);
    UserTimeline toTimeline = getItem(to);
    // The target's view type is read up front because a header target changes how the day
    // difference is counted below.
    int toViewType = getItemViewType(to);
    if (fromTimeline != null && toTimeline != null) {
      Date originalDate = fromTimeline.getNextEventDate();
      Date toDate = TimeUtils.string2Date(toTimeline.getEventDate(), "yyyy-MM-dd");

      Date formDate = TimeUtils.string2Date(fromTimeline.getEventDate(), "yyyy-MM-dd");

      try {

        int differDay = EventDateUtils.getDayDiffer(formDate, toDate);

        if (differDay == 0 && toViewType != 1) {
          return;
        }

        if (fromTimeline.getRepeatType() == 0 && (toDate.getTime() >= originalDate.getTime())) {
          return;
        }

        // 拖动地方为header　的时候，不包容区间+1规则, 比如同一天，向上拉，不包含start，也需要算作延期一天
        if (toViewType == 1 && differDay <= 0) {
          --differDay;
        }

        LogUtils.i(formDate, toDate, toViewType, differDay);

        // Worked example: a drop on a header with a difference of -2 stores a step of -3.
        fromTimeline.setPostponeStep(differDay);
        clickPosition = from;
        postponeClickCallback.onClick(fromTimeline);

      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 删除或者移动事件项的时候，从板块中重建时间轴列表
   */
  public void rebuildTimelineList(List<UserTimeline> data, int movePosition, int direction) {

    // Runs in steps: move the row at movePosition to the first row carrying the shifted date, work
    // out a window of rows around the move, then within that window add missing headers, drop or
    // promote blanks, demote redundant headers and, when moving up, drop blanks for the new date.
    // A null list does nothing.
    if (data == null) {
      return;
    }

    int findPosition = 0;
    int heroStartPosition = -1;
    int heroEndPosition = -1;

    // An index outside the list ends the rebuild, as after itemRemoveNotify removed the last row.
    if (movePosition < 0 || movePosition >= data.size()) {
      return;
    }

    UserTimeline updateTimeline = data.get(movePosition);

    // The target date is the moved row's date shifted by direction through
    // EventDateUtils.getIntervalDayStr.
    String postponeDate =
        EventDateUtils.getIntervalDayStr(updateTimeline.getEventDate(), direction);

    LogUtils.i(
        "要延期的timeline： eventDate: %s, position: %s, title: %s  postponeDate: %s",
        updateTimeline.getEventDate(),
        movePosition,
        updateTimeline.getEventTitle(),
        postponeDate);

    // Downward the search starts at movePosition itself; upward it stops before index 0.
    // findPosition stays 0 when nothing matches, so row 0 can never be a target and 0 means not
    // found.
    if (direction > 0) {
      // 向下延期
      for (int i = movePosition; i < data.size(); ++i) {
        UserTimeline timeline = data.get(i);

        LogUtils.i(
            "查找要延期的位置，当前timeline： eventDate: %s, position: %s title: %s",
            timeline.getEventDate(), i, timeline.getEventTitle());

        if (timeline.getEventDate().equals(postponeDate)) {
          findPosition = i;

          break;
        }
      }
    } else if (direction < 0) {
      // 向上延期
      for (int i = movePosition; i > 0; --i) {
        UserTimeline timeline = data.get(i);
        if (timeline.getEventDate().equals(postponeDate)) {
          findPosition = i;

          break;
        }
      }
    }

    // The index is taken after the removal. Moving down: the row at 3, target found at 7; after
    // removing 3 the target sits at 6, so inserting at 7 places the moved row after it. Moving up
    // from 5 to a target at 2 places the moved row before it. The target row, read before the
    // removal, is used only for logging.
    if (findPosition > 0) {
      UserTimeline timeline = data.get(findPosition);
      data.remove(movePosition);
      notifyItemRemoved(movePosition);
      // The moved row takes on the target date before reinsertion, so the later passes treat it as
      // part of that day.
      updateTimeline.setEventDate(postponeDate);
      data.add(findPosition, updateTimeline);

      LogUtils.i(
          "找到要延期的位置： eventDate: %s, position: %s title: %s",
          timeline.getEventDate(), findPosition, timeline.getEventTitle());

      notifyItemInserted(findPosition);
    }

    // The window spans the old and new indices in list order; with direction 0 it starts at
    // movePosition.
    if (direction >= 0) {
      heroStartPosition = movePosition;
      heroEndPosition = findPosition;
    } else {
      heroStartPosition = findPosition;
      heroEndPosition = movePosition;
    }

    // Falls back to 0 when no start cell is found above.
    int startBase = heroStartPosition;
    heroStartPosition = 0;
    // Headers are stepped over: the window starts at the nearest event, blank or punch-card row
    // (types 0, 3, 6) above its first index.
    for (int i = startBase - 1; i >= 0; --i) {
      UserTimeline timeline = data.get(i);
      // 找线头
      if (timeline.getCellViewType() == 3
          || timeline.getCellViewType() == 0
          || timeline.getCellViewType() == 6) {
        heroStartPosition = i;
        LogUtils.i(
            "找到起点：  title:%s, position: %s, date: %s",
            timeline.getEventTitle(), i, timeline.getEventDate());
        break;
      }
    }

    // When no target was found downward, or direction was 0, the end falls back to movePosition.
    if (heroEndPosition <= 0) {
      heroEndPosition = movePosition;
    }

    // Falls back to 0 when no end cell is found below.
    int endBase = heroEndPosition;
    heroEndPosition = 0;
    // Likewise the window ends at the nearest type 0, 3 or 6 row below its last index.
    for (int i = endBase + 1; i < data.size(); ++i) {
      UserTimeline timeline = data.get(i);
      // 找线尾
      if (timeline.getCellViewType() == 3
          || timeline.getCellViewType() == 0
          || timeline.getCellViewType() == 6) {
        heroEndPosition = i;
        LogUtils.i(
            "找到终点：  title:%s, position: %s, date: %s",
            timeline.getEventTitle(), i, timeline.getEventDate());
        break;
      }
    }

    // First pass, over event and punch-card rows: a following event or punch-card row of another
    // date gets a header inserted before it, and a row right after a blank or punch-card row gets
    // a header of its own date; a header right above with another date is re-dated instead. Each
    // insertion grows the window end by one. Example: events of two days at 5 and 6 get a header
    // at 6, leaving the second event at 7.
    for (int i = heroStartPosition; i <= heroEndPosition; ++i) {

      UserTimeline timeline = data.get(i);

      LogUtils.i(
          "查找看有没有两个相邻的不同日期的item, cellType: %s, cellDate: %s, cellTitle: %s",
          timeline.getCellViewType(), timeline.getEventDate(), timeline.getEventTitle());

      if (timeline.getCellViewType() == 0
          || timeline.getCellViewType() == 6) {

        if (i + 1 < data.size()) {
          UserTimeline nextTimeline = data.get(i + 1);
          if (nextTimeline.getCellViewType() == 0
              || nextTimeline.getCellViewType() == 6) {
            if (!nextTimeline.getEventDate().equals(timeline.getEventDate())) {

              UserTimeline headerTimeline = new UserTimeline();
              headerTimeline.setEventDate(nextTimeline.getEventDate());
              headerTimeline.setCellViewType(1);

              LogUtils.i(
                  "出现两个相邻的Item， 需要增加header  date: %s, position: %s",
                  headerTimeline.getEventDate(), i + 1);

              LogUtils.i(
                  "查找看有没有两个相邻的不同日期的item, cellType: %s, cellDate: %s, cellTitle: %s",
                  nextTimeline.getCellViewType(), nextTimeline.getEventDate(), nextTimeline.getEventTitle());

              data.add(i + 1, headerTimeline);
              notifyItemInserted(i + 1);
              heroEndPosition++;
            }
          }
        }

        if (i - 1 >= 0) {
          UserTimeline preTimeline = data.get(i - 1);
          if (preTimeline.getCellViewType() == 3
              || preTimeline.getCellViewType() == 6) {

            UserTimeline headerTimeline = new UserTimeline();
            headerTimeline.setEventDate(timeline.getEventDate());
            headerTimeline.setCellViewType(1);

            LogUtils.i(
                "出现两个相邻的Item与Blank相邻， 需要增加header  date: %s, position: %s",
                headerTimeline.getEventDate(), i + 1);

            LogUtils.i(
                "查找看有没有两个相邻的不同日期的item, cellType: %s, cellDate: %s, cellTitle: %s",
                preTimeline.getCellViewType(), preTimeline.getEventDate(), preTimeline.getEventTitle());

            // Inserting at i shifts the current row to i + 1, which the loop visits next; its
            // previous row is then this header, so no second header is added.
            data.add(i, headerTimeline);
            notifyItemInserted(i);
            heroEndPosition++;

          } else if (preTimeline.getCellViewType() == 1) {
            if (!preTimeline.getEventDate().equals(timeline.getEventDate())) {

              preTimeline.setEventDate(timeline.getEventDate());
              notifyItemChanged(i - 1);
            }
          }
        }
      }
    }

    // Second pass, over blank rows: a blank whose next row has the same date is marked for
    // removal, and a blank dated next Monday or the first of a month becomes a header when neither
    // neighbour is already a header.
    List<Integer> needRemoveHeaderNum = new ArrayList<>();

    for (int i = heroStartPosition; i <= heroEndPosition; ++i) {
      UserTimeline timeline = data.get(i);
      LogUtils.i(
          "查找看有没有两个相邻的不同日期的item, cellType: %s, cellDate: %s, cellTitle: %s",
          timeline.getCellViewType(), timeline.getEventDate(), timeline.getEventTitle());

      if (timeline.getCellViewType() == 3) {
        if (i + 1 < data.size()) {

          UserTimeline nextTimeline = data.get(i + 1);

          if (nextTimeline.getEventDate().equals(timeline.getEventDate())) {
            needRemoveHeaderNum.add(i);
          }

          if (EventDateUtils.isNextMonday(timeline.getEventDate())
              || EventDateUtils.isMonthFirstDay(timeline.getEventDate())) {

            if (i - 1 >= 0) {
              UserTimeline preTimeline = data.get(i - 1);

              if (preTimeline.getCellViewType() != 1
                  && nextTimeline.getCellViewType() != 1) {
                timeline.setCellViewType(1);
                notifyItemChanged(i);
              }
            }
          }
        }
      }
    }

    // Removed only after the scan, so the indices recorded during the scan stay valid while
    // scanning; from the last, so each removal leaves the earlier indices valid.
    Collections.reverse(needRemoveHeaderNum);
    for (int i : needRemoveHeaderNum) {
      data.remove(i);
      notifyItemRemoved(i);
      heroEndPosition--;
    }

    // Third pass, over headers: a header followed by another header becomes a blank; a header
    // followed by a blank or punch-card row also becomes a blank unless its date is next Monday,
    // the first of a month or today.
    for (int i = heroStartPosition; i <= heroEndPosition; ++i) {

      UserTimeline timeline = data.get(i);
      LogUtils.i(
          "查找看有没有两个相邻的Header 或者Header直接和blank相邻, cellType: %s, cellDate: %s, cellTitle: %s",
          timeline.getCellViewType(), timeline.getEventDate(), timeline.getEventTitle());
      if (timeline.getCellViewType() == 1) {
        if (i + 1 < data.size()) {

          if (data.get(i + 1).getCellViewType() == 1) {
            timeline.setCellViewType(3);
            notifyItemChanged(i);
          }

          if (data.get(i + 1).getCellViewType() == 3
              || data.get(i + 1).getCellViewType() == 6) {

            LogUtils.i(
                "出现两个相邻的Header或header和blank相邻， 将header变成占位符  date: %s, position: %s",
                timeline.getEventDate(), i);

            if (!EventDateUtils.isNextMonday(timeline.getEventDate())
                && !EventDateUtils.isMonthFirstDay(timeline.getEventDate())
                && !EventDateUtils.isToday(timeline.getEventDate())) {

              timeline.setCellViewType(3);
              notifyItemChanged(i);
            }
          }
        }
      }
    }

    // Moving up, blanks carrying the moved row's new date are removed; i is stepped back so the
    // row that slides into i is checked too.
    if (direction < 0) {

      for (int i = heroStartPosition; i <= heroEndPosition; ++i) {

        UserTimeline timeline = data.get(i);

        if (timeline.getCellViewType() == 3
            && timeline.getEventDate().equals(updateTimeline.getEventDate())) {
          data.remove(i);
          notifyItemRemoved(i);
          i--;
          heroEndPosition--;
        }
      }
    }
  }

  /**
   * Popup with complete, postpone, delete, edit and open-app actions for one event.
   * loadPopupWindowContent has to run before the listener setters and show, because only it binds
   * the button fields; the constructor's content view is replaced on each load.
   */
  class TodayPopupWindowInner {

    @BindView(R.id.timeline_complete)
    TextView timelineCompleteButton;

    @BindView(R.id.timeline_postpone)
    TextView timelinePostponeButton;

    @BindView(R.id.timeline_delete)
    TextView timelineDeleteButton;

    @BindView(R.id.timeline_open_app_panel)
    LinearLayout timelineOpenAppButtonPanel;

    @BindView(R.id.timeline_open_app)
    TextView timelineOpenAppButton;

    @BindView(R.id.button_panel)
    LinearLayout buttonPanel;

    @BindView(R.id.timeline_edit_button)
    public ImageView timelineEditButton;

    @BindView(R.id.top_timeline_bar)
    LinearLayout topTimelineBar;

    /**
     * Set by show and cleared both by dismiss and by the popup's own dismiss listener, so a close
     * that bypasses dismiss() is tracked too.
     */
    boolean popupShowing;

    /**
     * Shadows the adapter's context; the background lookup below names the adapter's context
     * explicitly.
     */
    private Context context;
    private PopupWindow popupWindow;
    private UserTimeline timeline;

    private int position;

    public TodayPopupWindowInner(Context context) {
      this.context = context;

      View contentView =
          LayoutInflater.from(context).inflate(R.layout.popup_today_view, null);

      this.popupWindow = new PopupWindow(context);

      popupWindow.setFocusable(true);
      popupWindow.setContentView(contentView);
      popupWindow.setOutsideTouchable(true);

      popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
      popupShowing = false;
      popupWindow.dismiss();
    }

    public boolean isShowPopup() {
      return popupShowing;
    }

    public void loadPopupWindowContent(final UserTimeline timeline, int position) {

      this.timeline = timeline;
      this.position = position;

      // A new content view is inflated and bound on each load, so the fields point at this view
      // and listeners set on earlier loads are gone.
      View contentView =
          LayoutInflater.from(context).inflate(R.layout.popup_today_view, null);

      popupWindow.setContentView(contentView);

      // The dismiss listener reads the timeline and position fields set above, so it clears the
      // selection of the event loaded last.
      setOnDismissListener();

      ButterKnife.bind(this, contentView);

      // Edit type 0 shows the action panel over a fully transparent background; other edit types
      // hide the panel.
      if (timeline.getEditTypeForDisplay() == 0) {
        contentView.setVisibility(View.VISIBLE);

        buttonPanel.setVisibility(View.VISIBLE);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

      } else {
        popupWindow.setBackgroundDrawable(
            TimelineListAdapter.this.context.getResources().getDrawable(R.color.qmui_config_color_transparent));

        buttonPanel.setVisibility(View.GONE);
      }

      if (timeline.getStatus() == 2) {
        // 取消完成

        timelineCompleteButton.setText(context.getResources().getString(R.string.handleCancelDone));

      } else {

        timelineCompleteButton.setText(context.getResources().getString(R.string.handleDone));
      }

      timelinePostponeButton.setText(context.getResources().getString(R.string.handlePostpone));

      // One-off events offer skip and repeating ones delete; what the button does is decided by
      // the listener set through setDeleteListener.
      if (timeline.getRepeatType() == 0) {
        timelineDeleteButton.setText(context.getResources().getString(R.string.handleSkip));
      } else {
        timelineDeleteButton.setText(context.getResources().getString(R.string.handleDelete));
      }

      timelineEditButton.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View v) {
              LogUtils.i(
                  "click timeline title is %s, id is %s",
                  timeline.getEventTitle(), timeline.getUserEventId());
              actionListener.onClick(timeline);
              dismiss();
            }
          });

      if (!TextUtils.isEmpty(timeline.getSchemeUrl())) {

        // The pipe is escaped because split takes a regular expression. At least four parts are
        // needed: part 0 is the button text, part 1 goes to openApp as the scheme and part 3 as
        // the app name, so A|B|C|D shows A and opens with B and D. A non-empty URL with fewer
        // parts leaves the panel at its layout visibility.
        final String[] ss = timeline.getSchemeUrl().split("\\|");
        LogUtils.i("火车票相关：  %s, %s", timeline.getSchemeUrl(), Arrays.toString(ss));
        if (ss.length > 3) {

          timelineOpenAppButtonPanel.setVisibility(View.VISIBLE);
          timelineOpenAppButton.setText(ss[0]) ;
          timelineOpenAppButton.setOnClickListener(
              new OnClickListener() {
                @Override
                public void onClick(View v) {
                  actionListener.openApp(ss[1], ss[3]);
                }
              });
        }
      } else {
        timelineOpenAppButtonPanel.setVisibility(View.GONE);
      }
    }

    public void setCompleteListener(View.OnClickListener listener) {
      timelineCompleteButton.setOnClickListener(listener);
    }

    public void setDeleteListener(View.OnClickListener listener) {
      timelineDeleteButton.setOnClickListener(listener);
    }

    public void setOnDismissListener() {
      // Whenever the popup closes, by either path, the loaded event's selection is cleared and its
      // row rebound.
      popupWindow.setOnDismissListener(
          new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
              LogUtils.i("Popupwind dismiss");
              popupShowing = false;
              timeline.setSelected(false);
              notifyItemChanged(position);
            }
          });
    }

    public void setPostponeListener(View.OnClickListener listener) {
      timelinePostponeButton.setOnClickListener(listener);
    }

    public void show(View targetView) {
      // Marks the popup showing and drops it down from targetView, shifted up by 40 dp converted
      // through DensityUtils, plus one more pixel.
      popupShowing = true;
      popupWindow.showAsDropDown(
          targetView,
          0,
          DensityUtils.dp2px(context, -40) - 1); // offsetY for show over the related view.
    }
  }

  public void submitList(List<UserTimeline> timelines) {

    // Uses the given list itself, not a copy, so removing the punch-card events also removes them
    // from the caller's list. No change notification is sent here.
    timelineList = timelines;

    punchCardItems.clear();

    // The scan runs from the end so each removal leaves the unvisited lower indices in place; this
    // also puts punchCardItems in reverse list order, so today's clocking events at 3 and 7 end up
    // as [7, 3].
    for (int i = timelineList.size()-1; i >= 0 ; i--) {
      UserTimeline timeline = timelineList.get(i);
      if (EventDateUtils.isToday(timeline.getEventDate()) && timeline.getClocking() == 1) {
        punchCardItems.add(timeline);
        timelineList.remove(i);
      }
    }
  }
}
