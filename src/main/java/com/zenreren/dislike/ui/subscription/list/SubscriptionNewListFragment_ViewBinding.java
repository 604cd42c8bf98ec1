/*
 * Binds SubscriptionNewListFragment's toolbar and recyclerView fields to the required views with
 * ids toolbar and recyclerView under the given root. unbind nulls both fields and may run only
 * once.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class SubscriptionNewListFragment_ViewBinding implements Unbinder {
  private SubscriptionNewListFragment target;

  public SubscriptionNewListFragment_ViewBinding(SubscriptionNewListFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscriptionNewListFragment target = this.target;
    // target is nulled below, so calling unbind a second time throws IllegalStateException rather
    // than clearing fields on an already unbound fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
