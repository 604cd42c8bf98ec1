/*
 * Binds SubscriptionListFragment's recyclerView field to the required view with id recyclerView
 * under the given root, and clears it again in unbind.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class SubscriptionListFragment_ViewBinding implements Unbinder {
  private SubscriptionListFragment target;

  public SubscriptionListFragment_ViewBinding(SubscriptionListFragment target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscriptionListFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
