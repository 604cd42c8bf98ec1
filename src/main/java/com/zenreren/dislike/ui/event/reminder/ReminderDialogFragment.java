/*
 * Bottom dialog for editing an event's reminder, which is read from and written back to the
 * ReminderRuleHelper held by an activity-scoped ReminderViewModel2. onCreateDialog inflates and
 * binds the layout, then initView fills the horizontal date list from CalendarViewModel and hooks
 * up the time ruler, the snapping list and the interval seek bar. onActivityCreated then loads the
 * current settings into the tabs, the list and the ruler. Edits collect in fields, and cancelling
 * the dialog packs them into the settings and posts them back. The three tabs choose no reminder,
 * one reminder, or a strong reminder that requires membership.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.jaygoo.widget.RangeSeekBar;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.ColorUtils;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DatePickerAdapter;
import unnamed.DensityUtils;
import unnamed.EventDateUtils;
import unnamed.SpacingItemDecoration;
import unnamed.LunarCalendarUtils;
import unnamed.MmkvHelper;
import com.jaygoo.widget.OnRangeChangedListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.ReminderRuleHelper;
import unnamed.ReminderViewModel2;

public class ReminderDialogFragment extends DialogFragment {
  /**
   * Used to build the dialog and to find the host activity for the membership screen. onAttach
   * fills it only when the constructor did not.
   */
  private Context context;

  public ReminderDialogFragment(Context context) {
    this.context = context;
  }

  public ReminderDialogFragment() {
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (this.context == null) {
      this.context = context;
    }
  }

  @BindView(R.id.picker_date)
  TextView pickerDateTV;
  @BindView(R.id.picker_week)
  TextView pickerWeekTV;
  @BindView(R.id.picker_month)
  TextView pickerMonthTV;
  @BindView(R.id.picker_lunar_calendar)
  TextView pickerLunarTV;

  @BindView(R.id.event_reminder_tab)
  SegmentTabLayout eventReminderTabLayout;

  @BindView(R.id.exact_date_layout)
  RelativeLayout exactDateLayout;
  @BindView(R.id.exact_time_layout)
  LinearLayout exactTimeLayout;
  @BindView(R.id.reminder_strong_view)
  LinearLayout strongReminderView;

  @BindView(R.id.popupLayout)
  RelativeLayout popUpLayout;

  @BindView(R.id.timeValue)
  TextView timeValueText;

  @BindView(R.id.timeRulerView)
  TimeRulerView timeRulerView;
  @BindView(R.id.exact_date_list)
  GravitySnapRecyclerView exactDateListView;
  @BindView(R.id.reminder_seek_bar)
  RangeSeekBar reminderSeekbar;

  /**
   * The tab index is stored as the important-reminder type: 0 none, 1 once, 2 strong.
   */
  private final String[] tabLabels = {"不提醒", "提醒一次", "强提醒"};

  private DatePickerAdapter dateAdapter;
  /**
   * Replaced by the loaded calendar data in initView. onActivityCreated and selectDate index into
   * it by adapter position, so it must stay the adapter's list.
   */
  private List<DailyTimeline> dailyTimelines = new ArrayList<>();
  /**
   * Date of the snapped list entry. On submit it is joined with reminderDateTime for type 1
   * reminders.
   */
  private Date selectedDate = null;
  /**
   * Clock text from the ruler when the reminder type is 1.
   */
  private String reminderDateTime = "";
  private String reminderRule = "";
  private String reminderDesc = "";

  private int reminderType; //0为基于事件提醒的口语化提醒，1为精确日期时间提醒
  private int eventMinutes; //提醒那天的事件时间，用分钟表示
  private int importantInterval = 60; //提醒间隔

  /**
   * Half the screen width minus 32.5 dp. It is used as padding before the first date and after the
   * last one, and as the offset when scrolling to a saved date. On a 1080 px wide screen at 3x
   * density, that is about 540 - 98 = 442 px.
   */
  private int halfItemOffset;

  private Dialog dialog;

  private void initPopUpLayout(DailyTimeline timestamp) {
    // The month and day go through parseInt, which drops leading zeros, so "03" shows as "3".
    String[] date = timestamp.getEventDate().split("-");
    final Date d = TimeUtils.string2Date(timestamp.getEventDate(), "yyyy-MM-dd");
    final boolean today = TimeUtils.isToday(d);
    final String week = TimeUtils.getChineseWeek(d);

    pickerMonthTV.setText(String.valueOf(Integer.parseInt(date[1])));
    // The month number is drawn in black at 0.1 alpha.
    pickerMonthTV.setTextColor(ColorUtils.setAlphaComponent(Color.BLACK, (float) 0.1));
    pickerDateTV.setText(String.valueOf(Integer.parseInt(date[2])));
    pickerWeekTV.getPaint().setFakeBoldText(true);
    // Shows 今天 for today's date, otherwise the Chinese weekday name.
    pickerWeekTV.setText(today ? "今天" : week);
    pickerLunarTV.setText(LunarCalendarUtils.getLunarDateWithoutYear(d));
  }

  private void initView() {
    halfItemOffset = ScreenUtils.getScreenWidth() / 2 - DensityUtils.dp2px(32.5f);

    AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
    ReminderViewModel2 viewModel = ViewModelProviders.of(getActivity(), repository).get(ReminderViewModel2.class);
    // Captured by the ruler listener, whose branch depends on the reminder type in these settings.
    ReminderRuleHelper settings = viewModel.getReminderLiveData().getValue();

    CalendarViewModel model = ViewModelProviders.of(getActivity(), repository).get(CalendarViewModel.class);

    eventReminderTabLayout.setTabData(tabLabels);

    //RecyclerView初始化
    dateAdapter = new DatePickerAdapter(R.layout.list_date_picker_item, dailyTimelines, false);

    // Calendar data is used only if it has already loaded. Otherwise the list stays on the empty
    // initial list.
    Resource<List<DailyTimeline>> loadState = model.getCalendarData().getValue();
    if (loadState != null && loadState.data != null) {
      dailyTimelines = loadState.data;
      dateAdapter.setList(dailyTimelines);
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    exactDateListView.setLayoutManager(linearLayoutManager);
    exactDateListView.setHasFixedSize(true);
    exactDateListView.setAdapter(dateAdapter);

    //RecyclerView开头结尾留空
    int count = exactDateListView.getItemDecorationCount();
    for (int i = 0; i < count; i++) {
      exactDateListView.removeItemDecorationAt(0);
    }
    exactDateListView.addItemDecoration(new SpacingItemDecoration(halfItemOffset, 0, 0, false));
    exactDateListView.addItemDecoration(new SpacingItemDecoration(0, halfItemOffset, 0, false));

    // Tapping an item only scrolls to it. Selection happens when the snap listener reports the
    // position.
    dateAdapter.setOnItemClickListener((adapter, view, position) ->
        exactDateListView.smoothScrollToPosition(position));

    exactDateListView.setSnapListener(this::selectDate);

    // Type 1 keeps plain clock text in reminderDateTime. Type 2 keeps the day-relative text as the
    // description and turns it into a rule: the day words become -1, +1 or 0 and spaces become
    // underscores, so "前一天 20:00" gives "-1_20:00". Any other type formats the value relative to
    // eventMinutes through ReminderRuleHelper.
    timeRulerView.setOnValueChangedListener((value) -> {
      if (settings.getReminderType() == 1) {
        String s = TimeRulerView.formatValueForTime(value, false);
        timeValueText.setText(s);
        reminderDateTime = s;
      } else if (settings.getReminderType() == 2) {
        String s = TimeRulerView.formatValueForTime(value, true);
        reminderDesc = s;
        timeValueText.setText(s);
        if (s.contains("前一天")) {
          s = s.replace("前一天", "-1");
        }
        if (s.contains("后一天")) {
          s = s.replace("后一天", "+1");
        }
        if (s.contains("当天")) {
          s = s.replace("当天", "0");
        }
        reminderRule = s.replace(" ", "_");
      } else {
        String s = ReminderRuleHelper.formatTimeForReminderStrong(eventMinutes, (int) value);
        timeValueText.setText(s);
        reminderDesc = s;
        reminderRule = ReminderRuleHelper.formatReminderRule(s, eventMinutes);
      }
    });

    reminderSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Only the user's drags update importantInterval. Progress maps to minutes by 0.7, so
        // progress 100 gives 70.
        if (isFromUser) {
          importantInterval = (int) (leftValue * 0.7f);
        }
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }
    });
  }

  /**
   * Used for tab 0. It hides the date list, the time ruler and the strong-reminder options.
   */
  private void noReminderShow() {
    exactDateLayout.setVisibility(View.GONE);
    exactTimeLayout.setVisibility(View.GONE);
    strongReminderView.setVisibility(View.GONE);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
    ReminderViewModel2 viewModel = ViewModelProviders.of(getActivity(), repository).get(ReminderViewModel2.class);
    ReminderRuleHelper settings = viewModel.getReminderLiveData().getValue();

    if (settings != null) {
      UserEvent userEvent = settings.getUserEvent();
      reminderType = settings.getReminderType();
      // Type 0 hides every section. Otherwise the time ruler is shown, and the date list too when
      // the reminder type is 1. Type 2 also shows the strong options and restores the saved
      // interval.
      if (settings.getImportantReminderType() == 0) {
        noReminderShow();
        eventReminderTabLayout.setCurrentTab(0);
      } else {
        eventReminderTabLayout.setCurrentTab(1);
        exactDateLayout.setVisibility(settings.getReminderType() == 1 ? View.VISIBLE : View.GONE);
        exactTimeLayout.setVisibility(View.VISIBLE);
        if (settings.getImportantReminderType() == 2) {
          eventReminderTabLayout.setCurrentTab(2);
          strongReminderView.setVisibility(View.VISIBLE);
          importantInterval = settings.getImportantReminderInterval();
        }
      }

      // With no saved date and time, the code falls back to today's date plus the morning reminder
      // time stored in MMKV. The text is split at the space into a date and a time, and nothing
      // below runs unless both parts exist.
      MMKV mmkv = MmkvHelper.getMMKV();
      String s = TextUtils.isEmpty(settings.getReminderDateAndTime()) ?
          String.format("%s %s", TimeUtils.date2String(new Date(), "yyyy-MM-dd"),
              mmkv.decodeString("mmkv_user_morning_reminder")) : settings.getReminderDateAndTime();
      String[] strings = TextUtils.split(s, " ");
      if (strings.length >= 2) {
        if (settings.getReminderType() == 1) {
          // Scrolls to the entry whose date equals the saved date, offset by halfItemOffset, and
          // shows it in the popup. If no entry matches, the popup keeps its layout values.
          for (int i = 0; i < dailyTimelines.size(); i++) {
            DailyTimeline stamp = dailyTimelines.get(i);
            if (stamp.getEventDate().equals(strings[0])) {
              if (exactDateListView.getLayoutManager() != null) {
                if (exactDateListView.getLayoutManager() instanceof LinearLayoutManager) {
                  LinearLayoutManager layoutManager = (LinearLayoutManager) exactDateListView.getLayoutManager();
                  layoutManager.scrollToPositionWithOffset(i, halfItemOffset);
                }
              }
              initPopUpLayout(stamp);
            }
          }
          String time = strings[1];
          String[] teacherOther = TextUtils.split(time, ":");
          if (teacherOther.length > 1) {
            // H:mm becomes minutes of the day, so "7:45" gives 465, on a ruler spanning 0 to
            // 24*60.
            int val = Integer.parseInt(teacherOther[0]) * 60 + Integer.parseInt(teacherOther[1]);
            timeRulerView.setValue(0, (24 * 60), val,
                5f, 12);
            timeValueText.setText(time);

            selectedDate = EventDateUtils.formateStringDate(strings[0], EventDateUtils.getDateFormat());
            this.reminderDateTime = time;
          }
        } else if (settings.getReminderType() == 2) {
          // A rule has the form "offset_H:mm", with "0_" plus the morning time as the default. The
          // sign of the offset picks the label and shifts the minutes by a day. For example,
          // "-1_20:00" gives 1200 - 1440 = -240 labelled 前一天, and "1_08:00" gives 480 + 1440 =
          // 1920. If the time part has no colon, d stays 0 and the label stays the raw offset
          // text.
          s = TextUtils.isEmpty(settings.getReminderRule()) ? String.format("%s_%s", 0, mmkv.decodeString("mmkv_user_morning_reminder")) : settings.getReminderRule();
          strings = TextUtils.split(s, "_");
          if (strings.length > 1) {
            String title = strings[0];
            String days = strings[1];
            String[] teacherOther = TextUtils.split(days, ":");
            int d = 0;
            if (teacherOther.length > 1) {
              d = Integer.parseInt(teacherOther[0]) * 60 + Integer.parseInt(teacherOther[1]);
              int dayOffset = Integer.parseInt(title);
              if (dayOffset > 0) {
                title = "后一天";
                d = d + 24 * 60;
              } else if (dayOffset < 0) {
                title = "前一天";
                d = d - 24 * 60;
              } else {
                title = "当天";
              }
            }
            // Clamped to the ruler's -1440 to 2880 range.
            if (d < -1440) {
              d = -1440;
            }
            if (d > 2880) {
              d = 2880;
            }
            timeRulerView.setValue(-1440, 2880, d, 5f, 12);
            timeValueText.setText(String.format("%s %s", title, strings[1]));
          }
        } else {
          if (settings.getReminderType() == 0 && userEvent != null) {
            String[] eventTime = TextUtils.split(userEvent.getEventTime(), ":");
            if (eventTime.length > 1) {
              eventMinutes = Integer.parseInt(eventTime[0]) * 60 + Integer.parseInt(eventTime[1]);
              // Shifted by one day so the event falls inside the ruler's -1440 to 2880 range, so
              // 09:30 becomes 570 + 1440 = 2010.
              eventMinutes = eventMinutes + 24 * 60;
              // The saved rule is read relative to the shifted event time, then clamped to the
              // ruler range.
              int minutes = ReminderRuleHelper.parseReminderRule(settings.getReminderRule(), eventMinutes);
              if (minutes < -1440) {
                minutes = -1440;
              }
              if (minutes > 2880) {
                minutes = 2880;
              }
              timeRulerView.setValue(-1440, 2880, minutes,
                  5f, 12, eventMinutes, true);
              timeValueText.setText(ReminderRuleHelper.formatTimeForReminderStrong(eventMinutes, minutes));
            }
          }
        }
      }

      // Starts from the saved values, so cancelling without moving the ruler writes them back
      // unchanged. Type 1 is the exception, since submitReminder rebuilds both.
      reminderRule = settings.getReminderRule();
      reminderDesc = settings.getReminderDesc();
      // The inverse of the seek bar mapping, so an interval of 60 gives a progress of about 85.7.
      reminderSeekbar.setProgress(importantInterval / 0.7f);

      eventReminderTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
          if (position != 0) {
            exactDateLayout.setVisibility(settings.getReminderType() == 1 ? View.VISIBLE : View.GONE);
            exactTimeLayout.setVisibility(View.VISIBLE);
          } else {
            noReminderShow();
          }
          // Choosing tab 2 without membership opens MembershipFragment through a host BaseActivity
          // and calls dismiss. DialogFragment.dismiss does not go through onCancel, so nothing is
          // submitted on that path.
          if (position == 2) {
            if (!CalendarHelper.isUserMembership()) {
              MembershipFragment fragment = MembershipFragment.create();
              final Activity activityByContext = ActivityUtils.getActivityByContext(context);
              if (activityByContext instanceof BaseActivity) {
                ((BaseActivity) activityByContext).startFragment(fragment);
              }
              ReminderDialogFragment.this.dismiss();
            } else {
              strongReminderView.setVisibility(View.VISIBLE);
            }
          } else {
            strongReminderView.setVisibility(View.GONE);
          }
        }

        @Override
        public void onTabReselect(int position) {

        }
      });
    }

  }

  private void selectDate(int position) {
    // Positions outside the list, such as -1, are ignored.
    if (position < 0 || position >= dailyTimelines.size()) {
      return;
    }
    DailyTimeline stamp = dailyTimelines.get(position);
    initPopUpLayout(stamp);
    selectedDate = EventDateUtils.formateStringDate(stamp.getEventDate(), EventDateUtils.getDateFormat());
    // The adapter highlights the snapped entry, while the popup and selectedDate follow it.
    dateAdapter.setSelectPosition(position);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
    ReminderViewModel2 viewModel = ViewModelProviders.of(getActivity(), repository).get(ReminderViewModel2.class);
    ReminderRuleHelper settings = viewModel.getReminderLiveData().getValue();

    submitReminder(viewModel, settings);
    super.onCancel(dialog);
  }

  /**
   * For type 1, the rule is cleared and the date-time is built from selectedDate and
   * reminderDateTime in "yyyy-MM-dd H:mm", which also becomes the description. Other types store
   * an empty date-time. Tab 0 forces the description to 不提醒. The current tab is saved as the
   * important type, and postValue delivers the settings to observers on the main thread.
   */
  private void submitReminder(ReminderViewModel2 viewModel, ReminderRuleHelper settings) {
    int reminderType = settings.getReminderType();
    String dateTime = "";
    if (reminderType == 1) {
      reminderRule = "";
      dateTime = TimeUtils.date2String(EventDateUtils.joinEventDateAndTime(selectedDate, reminderDateTime), "yyyy-MM-dd H:mm");
      reminderDesc = dateTime;
    }
    if (eventReminderTabLayout.getCurrentTab() == 0) {
      reminderDesc = "不提醒";
    }

    settings.setReminderDateAndTime(dateTime);
    settings.setReminderRule(reminderRule);
    settings.setReminderDesc(reminderDesc);

    settings.setImportantReminderType(eventReminderTabLayout.getCurrentTab());
    settings.setImportantReminderInterval(importantInterval);

    viewModel.getReminderLiveData().postValue(settings);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Built from the stored context. ButterKnife binds the fields to root before initView reads
    // them. The window sits at the bottom, full width and 500 dp tall.
    dialog = new Dialog(context, R.style.BottomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View root = LayoutInflater.from(context).inflate(R.layout.fragment_reminder_dialog, null);
    dialog.setContentView(root);
    ButterKnife.bind(this, root);
    dialog.setCanceledOnTouchOutside(true);
    final Window window = dialog.getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.AnimBottom);
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.BOTTOM;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = DensityUtils.dp2px(500);
      window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
    }
    initView();
    return dialog;
  }

  /**
   * Supplies the creation extras that CreationExtrasUtils builds for this fragment.
   */
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtrasUtils.getDefaultCreationExtras(this);
  }

}
