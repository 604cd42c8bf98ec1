/*
 * Backs the timeline widget list: it logs the incoming intent as a URI, then hands rendering to a
 * TimelineViewsFactory built with the application, the service and the flag false.
 */
package com.zenreren.dislike.widget;

import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViewsService;

import com.blankj.utilcode.util.LogUtils;

import unnamed.TimelineViewsFactory;

public class WidgetTimelineListViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        LogUtils.i("WidgetTimelineListViewService called %s", Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        return new TimelineViewsFactory(this.getApplicationContext(), intent, this.getApplication(), this, false);
    }

}
