/*
 * Assigns the three bound view fields of MySubscriptionFragment by id and expected type from the
 * given root view, and clears them on unbind. The constructor performs all lookups at once. unbind
 * works only once: it nulls target, so a second call finds it null and throws
 * IllegalStateException.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class MySubscriptionFragment_ViewBinding implements Unbinder {
    private MySubscriptionFragment target;

    public MySubscriptionFragment_ViewBinding(MySubscriptionFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mListView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_bg, "field 'emptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MySubscriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mListView = null;
        target.emptyView = null;


    }
}
