/*
 * Binds MainActivity's three view fields by id: errorLaunch, retryButton and qmuiLoadingView. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * unbind nulls those fields and may only be called once.
 */
package com.zenreren.dislike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required view must exist with the given id and type; the quoted field name is used in the
    // error message.
    target.errorLaunch = ViewFinder.findRequiredViewAsType(source, R.id.error_launch, "field 'errorLaunch'", LinearLayout.class);
    target.retryButton = ViewFinder.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", TextView.class);
    target.qmuiLoadingView = ViewFinder.findRequiredViewAsType(source, R.id.view_loading, "field 'qmuiLoadingView'", QMUILoadingView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLaunch = null;
    target.retryButton = null;
    target.qmuiLoadingView = null;
  }
}
