/*
 * Declares a broadcast receiver whose onReceive returns without reading the context or intent.
 */
package com.zenreren.dislike.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
