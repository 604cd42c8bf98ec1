/*
 * Screen opened through the push SDK's popup activity: when a system notification is opened, the
 * overridden SDK hook logs its title, summary and extra map and starts MainActivity. onCreate sets
 * a translucent status bar and the layout holding messageTextView, which the handler fills with a
 * String taken from a Message. showNotification builds a maximum-priority notification that opens
 * MainActivity when tapped.
 */
package com.zenreren.dislike.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.zenreren.dislikecn.R;

import java.util.Map;

import unnamed.CalendarHelper;
import unnamed.StatusBarUtil;

public class PopupPushActivity extends AndroidPopupActivity {
  TextView messageTextView;

  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // msg.obj must be a String or the cast throws ClassCastException; messageTextView is
      // assigned only in onCreate.
      messageTextView.setText((String) msg.obj);
    }
  };

  /**
   * 启动自身的接口
   *
   * @param context 上下文
   */
  public static void actionStart(Context context) {
    Intent intent = new Intent(context, PopupPushActivity.class);
    // NEW_TASK lets callers start this screen from a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private void showNotification(Context mContext, String title, String body) {
    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
    // 点击通知后自动清除
    mBuilder.setAutoCancel(true);
    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
    mBuilder.setDefaults(Notification.DEFAULT_ALL);
    mBuilder.setTicker("");
    mBuilder.setContentText(body);
    mBuilder.setContentTitle(title);

    mBuilder.setPriority(Notification.PRIORITY_MAX);

    Intent resultIntent = new Intent(this, MainActivity.class);
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
    // request code and target.
    PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    mBuilder.setContentIntent(pIntent);
    Notification notification = mBuilder.build();
    // Notification id 0 is reused, so each new notification replaces one still showing.
    mNotificationManager.notify(0, notification);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtil.translucent(this);

    // The layout-behind-status-bar flags apply only in dark mode on Lollipop or later.
    if (CalendarHelper.isDarkModeStatus(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    setContentView(R.layout.activity_push);
    messageTextView = findViewById(R.id.message_tv);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without inflating anything, so the menu is empty.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        this.finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSysNoticeOpened(String title, String summary, Map<String, String> map) {
    Log.d("PopupPushActivity", "Receive ThirdPush notification, title: " + title + ", content: " + summary + ", extraMap: " + map);

    Intent intent = new Intent(this, MainActivity.class);
    this.startActivity(intent);
  }
}
