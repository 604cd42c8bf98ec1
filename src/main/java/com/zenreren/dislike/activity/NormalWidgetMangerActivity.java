/*
 * Runs the configuration page for the normal home-screen widget. It first answers the widget host
 * with RESULT_OK and the widget id, then stays open only when launched with the config action
 * extra. The stored UserWidgetSetting is loaded once into a field and shown in the alpha seek bar,
 * two switches and a light/night theme row. Each listener edits that same object and saves it
 * whole through CalendarHelper. The switches accept input only for members, while the theme row
 * and seek bar accept it for everyone, and every pause calls CalendarHelper.refershWidget.
 */
package com.zenreren.dislike.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.vo.UserWidgetSetting;
import com.zenreren.dislikecn.R;

import unnamed.CalendarHelper;
import unnamed.StatusBarUtil;

public class NormalWidgetMangerActivity extends BaseActivity {
  @BindView(R.id.root_view) LinearLayout rootView;
  @BindView(R.id.config_view) LinearLayout configView;
  @BindView(R.id.widgetAlpha) SeekBar widgetAlphaSeekBar;
  @BindView(R.id.more_setting_item) DislikeGroupListView mGroupListView;
  @BindView(R.id.widget_light) TextView widgetLightTheme;
  @BindView(R.id.widget_night) TextView widgetNightTheme;
  /**
   * Loaded in initViews and shared by every listener below; each listener edits this one instance
   * and writes it back, so the last write carries all current choices.
   */
  private UserWidgetSetting userWidgetSetting;
  private DislikeCommonListItemView completeItemView;
  private DislikeCommonListItemView createEventItemView;

  //让view不可用
  View.OnTouchListener consumeTouchListener =
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning true consumes every touch event, so a switch carrying this listener never
          // toggles but still shows its stored state.
          return true;
        }
      };

  /**
   * Puts the check drawable on the right of the theme TextView whose index equals type and clears
   * it from the other; e.g. type 1 checks widgetNightTheme only, and a type outside 0..1 leaves
   * both unchecked. A non-null listener goes on both TextViews, while passing null only redraws
   * the marks.
   */
  private void modeSelectRow(int type, View.OnClickListener onClickListener) {

    int[] resId = {0, R.drawable.check};

    TextView[] themes = {
      widgetLightTheme, widgetNightTheme,
    };

    LogUtils.i("小组件当前选中的模式 %s", type);

    // resId has two entries, matching the two theme views, so its length bounds the loop.
    for (int index = 0; index < resId.length; ++index) {

      if (type == index) {
        themes[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
      } else {
        themes[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      if (onClickListener != null) {
        themes[index].setOnClickListener(onClickListener);
      }
    }
  }

  @Override
  public void initViews() {
    // Extras can be missing; then appWidgetId stays -1 and configAction stays null, which leads to
    // the early finish below.
    Bundle extras = getIntent().getExtras();
    int appWidgetId = -1;
    String configAction = null;
    if (extras != null) {
      appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

      configAction = extras.getString("config_action");

      LogUtils.i("OPEN config action: %s, appWidgetId: %s", configAction, appWidgetId);
    }

    // The result is set before the config-action check, so even the immediate finish below reports
    // RESULT_OK with this widget id to the host.
    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(Activity.RESULT_OK, resultValue);

    // Only the exact value "config_action" keeps the page open; any other value, or none, closes
    // it.
    if (!"config_action".equals(configAction)) {
      finish();
      return;
    }

    userWidgetSetting = CalendarHelper.getUserWidgetSetting();

    // Swaps the default content for the configuration panel.
    rootView.setVisibility(View.GONE);
    configView.setVisibility(View.VISIBLE);

    StatusBarUtil.translucent(this);

    completeItemView = mGroupListView.createItemView(getBaseContext().getString(R.string.widget_show_complete));
    completeItemView.setOrientation(1);
    completeItemView.setAccessoryType(2);

    createEventItemView = mGroupListView.createItemView(getBaseContext().getString(R.string.widget_show_create_event));
    createEventItemView.setOrientation(1);
    createEventItemView.setAccessoryType(2);

    // Both items go into one section added to the group list, with no click listeners, since their
    // switches carry the behaviour.
    DislikeGroupListView.newSection(getBaseContext()).addItemView(completeItemView, null).addItemView(createEventItemView, null).addTo(mGroupListView);

    // The controls take the stored values before any listener is attached below, so these initial
    // setProgress and setChecked calls do not write anything back.
    widgetAlphaSeekBar.setProgress(userWidgetSetting.getWidgetAlpha());
    completeItemView.getSwitch().setChecked(userWidgetSetting.isShouldShowComplete());
    createEventItemView.getSwitch().setChecked(userWidgetSetting.isShouldShowCreateInput());

    int theme = userWidgetSetting.getWidgetTheme();

    // Non-members see the stored switch states but cannot change them; theme and alpha stay
    // editable for everyone.
    if (!CalendarHelper.isUserMembership()) {
      //不是会员关闭
      completeItemView.getSwitch().setOnTouchListener(consumeTouchListener);
      createEventItemView.getSwitch().setOnTouchListener(consumeTouchListener);
    } else {
      //是会员
      completeItemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Ignores check changes not caused by a press, so only a user tap persists the setting.
          if (!buttonView.isPressed()) {
            return;
          }
          if (isChecked) {
            LogUtils.i("设置显示完成事件");
            userWidgetSetting.setShouldShowComplete(true);
          } else {
            LogUtils.i("取消显示完成事件");
            userWidgetSetting.setShouldShowComplete(false);
          }
          CalendarHelper.setOrUpdateUserWidgetSetting(userWidgetSetting);
        }
      });

      createEventItemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (!buttonView.isPressed()) {
            return;
          }
          if (isChecked) {
            LogUtils.i("设置显示创建事件");
            userWidgetSetting.setShouldShowCreateInput(true);
          } else {
            LogUtils.i("取消显示创建事件");
            userWidgetSetting.setShouldShowCreateInput(false);
          }
          CalendarHelper.setOrUpdateUserWidgetSetting(userWidgetSetting);
        }
      });
    }

    // The initial render checks the stored theme and attaches one click handler shared by both
    // theme views.
    modeSelectRow(theme, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Maps the clicked view's id to a ColorMode type, saves it, then redraws the marks with a
        // null listener so the existing handler stays in place.
        int theme = 0;

        if (view.getId() == R.id.widget_light) {
          theme = ColorMode.NORMAL_MODE.getType();
        }

        if (view.getId() == R.id.widget_night) {
          theme = ColorMode.DARK_MODE.getType();
        }

        userWidgetSetting.setWidgetTheme(theme);
        CalendarHelper.setOrUpdateUserWidgetSetting(userWidgetSetting);

        modeSelectRow(theme, null);
      }
    });

    widgetAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, including ones not made by the user, stores the new alpha and
        // saves the whole setting immediately.
        userWidgetSetting.setWidgetAlpha(progress);
        CalendarHelper.setOrUpdateUserWidgetSetting(userWidgetSetting);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

  }

  @Override
  public void onPause() {
    super.onPause();

    LogUtils.i("小组件配置页面onPause");

    // Runs on every pause, after the listeners have already saved, so the refresh sees the latest
    // setting.
    CalendarHelper.refershWidget(getBaseContext());
  }

  @Override
  public int getContentViewLayout() {
    return R.layout.fragment_membership_activity;
  }

  @Override
  public int getContextViewId() {
    return R.id.membership_frame;
  }

  @Override
  public void loadData() {

  }

  @Override
  public void setListeners() {

  }

}
