/*
 * Backs the month widget's timeline list by handing each request to a TimelineViewsFactory built
 * with the flag false.
 */
package com.zenreren.dislike.widget.month;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.TimelineViewsFactory;

public class MonthWidgetTimelineListViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TimelineViewsFactory(this.getApplicationContext(), intent, this.getApplication(), this, false);
    }

}
