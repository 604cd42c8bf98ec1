/*
 * Binds SplashActivity's adView field to the FrameLayout with id csj_ad_container in the given
 * tree, which defaults to the window's decor view. unbind nulls the field once and throws
 * IllegalStateException on a second call.
 */
package com.zenreren.dislike.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.csj_ad_container, "field 'adView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
