/*
 * Connects SettingFragment's seven @BindView fields to views in the inflated root and later clears
 * them. The constructor looks up each id with ViewFinder.findRequiredViewAsType, giving the
 * field's name for use in any error.
 */
package com.zenreren.dislike.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; null means the bindings have already been released.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", DislikeGroupListView.class);
    target.userAvatar = ViewFinder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.userNameTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
    target.loginCell = ViewFinder.findRequiredViewAsType(source, R.id.setting_login_cell, "field 'loginCell'", LinearLayout.class);
    target.memberShipImageView = ViewFinder.findRequiredViewAsType(source, R.id.imgMembershipBar, "field 'memberShipImageView'", TextView.class);
    target.crownIconButton = ViewFinder.findRequiredViewAsType(source, R.id.crown_icon, "field 'crownIconButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
    target.userAvatar = null;
    target.userNameTextView = null;
    target.loginCell = null;
    target.memberShipImageView = null;
    target.crownIconButton = null;
  }
}
