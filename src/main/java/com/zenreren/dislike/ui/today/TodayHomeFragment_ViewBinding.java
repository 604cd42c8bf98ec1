/*
 * Binds TodayHomeFragment's list, toolbar, not-logged-in tip and create button to views inside a
 * given root view, and later releases them. The constructor fills all four fields at once. unbind
 * clears them and may run only once per binding.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TodayHomeFragment_ViewBinding implements Unbinder {
  private TodayHomeFragment target;

  public TodayHomeFragment_ViewBinding(TodayHomeFragment target, View source) {
    this.target = target;

    // Each lookup takes the view with this id from source as the stated class. The quoted text
    // names the target field.
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notLoginTipView = ViewFinder.findRequiredViewAsType(source, R.id.not_login_tip, "field 'notLoginTipView'", TextView.class);
    target.floatingActionButton = ViewFinder.findRequiredViewAsType(source, R.id.floating_create, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TodayHomeFragment target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    target.recyclerView = null;
    target.toolbar = null;
    target.notLoginTipView = null;
    target.floatingActionButton = null;
  }
}
