package com.zenreren.dislike.ui.subscription.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

/**
 * Binds SubscriptionTabListFragment's tabLayout and viewPager fields to the required views with
 * ids tabLayout and view_pager under the given root. unbind nulls both fields and may run only
 * once.
 */
public class SubscriptionTabListFragment_ViewBinding implements Unbinder {
  private SubscriptionTabListFragment target;

  public SubscriptionTabListFragment_ViewBinding(SubscriptionTabListFragment target, View source) {
    this.target = target;

    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubscriptionTabListFragment target = this.target;
    // target is nulled below, so calling unbind a second time throws IllegalStateException instead
    // of clearing fields on a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
