/*
 * Links HomeFragment's three view fields to the views with matching ids in a given layout, and
 * later clears them. The constructor looks up each view by id as a required view of the given
 * type, and unbind sets the fields back to null, throwing IllegalStateException if called a second
 * time.
 */
package com.zenreren.dislike.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.dislike.view.NoScrollViewPager;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigationView = ViewFinder.findRequiredViewAsType(source, R.id.main_bottom_nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.themeCatView = ViewFinder.findRequiredViewAsType(source, R.id.theme_cat, "field 'themeCatView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled after the first unbind, so a repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;
    target.themeCatView = null;
  }
}
