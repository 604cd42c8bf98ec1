/*
 * When started, logs the start and opens AlarmTipActivity in a new task, clearing any task it
 * already had. Binding is refused because onBind returns null.
 */
package com.zenreren.dislike.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenreren.dislike.activity.AlarmTipActivity;

public class AliyunNotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) intent.getAction();
        Log.e("NotificationService","启动通知服务");
        Intent intent1 = new Intent(getApplicationContext(),
                AlarmTipActivity.class);
        // 从Service中启动Activity需要NEW_TASK标志
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
        // Asks the system to recreate the service if it is killed, without a guarantee that
        // onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

}
