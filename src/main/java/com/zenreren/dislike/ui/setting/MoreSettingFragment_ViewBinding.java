/*
 * Binds the fragment's four view fields from the inflated layout by id, requiring each view to
 * exist with the expected type. unbind nulls those fields and may run only once: it clears its own
 * target first and throws IllegalStateException on a repeat call.
 */
package com.zenreren.dislike.ui.setting;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class MoreSettingFragment_ViewBinding implements Unbinder {
  private MoreSettingFragment target;

  public MoreSettingFragment_ViewBinding(MoreSettingFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.more_setting_item, "field 'mGroupListView'", DislikeGroupListView.class);
    target.themeGridView = ViewFinder.findRequiredViewAsType(source, R.id.theme_picture_grid, "field 'themeGridView'", GridView.class);
    target.qmuiLoadingView = ViewFinder.findRequiredViewAsType(source, R.id.view_loading, "field 'qmuiLoadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MoreSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
    target.themeGridView = null;
    target.qmuiLoadingView = null;
  }
}
