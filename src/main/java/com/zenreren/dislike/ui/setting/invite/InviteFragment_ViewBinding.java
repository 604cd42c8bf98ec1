/*
 * Binds and unbinds the views of InviteFragment. The constructor looks up each of the five views
 * by id in the inflated layout and assigns it to the matching fragment field, and unbind sets
 * those fields back to null. An instance supports one bind followed by one unbind.
 */
package com.zenreren.dislike.ui.setting.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  @UiThread
  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a description of the target field and the expected view class to
    // ViewFinder.
    target.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.bar_title, "field 'titleBar'", TextView.class);
    target.inviteUserCount = ViewFinder.findRequiredViewAsType(source, R.id.inviteFriendCount, "field 'inviteUserCount'", TextView.class);
    target.weixinMessageShare = ViewFinder.findRequiredViewAsType(source, R.id.weixin_message, "field 'weixinMessageShare'", ImageView.class);
    target.weixinMomentsShare = ViewFinder.findRequiredViewAsType(source, R.id.weixin_moments, "field 'weixinMomentsShare'", ImageView.class);
    target.copyLink = ViewFinder.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // Because target is cleared before the fields, a second unbind finds null and throws
    // IllegalStateException instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.inviteUserCount = null;
    target.weixinMessageShare = null;
    target.weixinMomentsShare = null;
    target.copyLink = null;
  }
}
