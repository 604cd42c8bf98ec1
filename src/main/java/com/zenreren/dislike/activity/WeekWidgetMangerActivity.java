/*
 * Widget configuration step that lets only members complete it. Members get RESULT_OK with the
 * widget id, and the screen closes at once. Non-members get RESULT_CANCELED and see a join button,
 * which opens MembershipActivity and closes this screen with the cancelled result still in place.
 */
package com.zenreren.dislike.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenreren.dislike.ui.setting.membership.MembershipActivity;
import com.zenreren.dislikecn.R;

import unnamed.CalendarHelper;

/**
 * 处理快捷配置，如小组件配置等
 */
public class WeekWidgetMangerActivity extends Activity {
  @BindView(R.id.btn_join) TextView joinButton;

  //去开通会员
  private void startActivity() {

    Log.d("", "click WeekWidgetMangerActivity");

    // 进入会员页面
    Intent intent = new Intent(this, MembershipActivity.class);

    intent.putExtra("request_start_membership", "request_start_membership");

    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    startActivity(intent);

    // Finishing after the jump keeps the RESULT_CANCELED that onCreate set for non-members.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_week_widget_setting);

    ButterKnife.bind(this);

    joinButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity();
      }
    });

    if (!CalendarHelper.isUserMembership()) {
      //不是会员
      setResult(Activity.RESULT_CANCELED);

    } else {

      //是会员，继续往下走
      Bundle extras = getIntent().getExtras();
      // The id stays -1 when there are no extras; with extras but no id, INVALID_APPWIDGET_ID is
      // used.
      int mAppWidgetId = -1;

      if (extras != null) {
        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      }

      Intent resultValue = new Intent();
      resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
      setResult(RESULT_OK, resultValue);
      finish();
    }
  }
}
