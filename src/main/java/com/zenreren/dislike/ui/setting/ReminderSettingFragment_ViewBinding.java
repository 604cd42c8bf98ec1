/*
 * Connects the fragment's two @BindView fields to views looked up by id in the inflated layout,
 * checking each view's type. unbind clears both fields and the stored target.
 */
package com.zenreren.dislike.ui.setting;

import android.view.View;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class ReminderSettingFragment_ViewBinding implements Unbinder {
  private ReminderSettingFragment target;

  public ReminderSettingFragment_ViewBinding(ReminderSettingFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", DislikeGroupListView.class);
  }

  @Override
  public void unbind() {
    ReminderSettingFragment target = this.target;
    // A second unbind call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
  }
}
