/*
 * Wires the widgets of a membership screen's layout into the fields of a MembershipActivity and
 * later clears them. A constructor resolves each widget from a root view by its resource id and
 * expected class, and stores it on the activity. The unbind method then drops every one of those
 * references and the binder's own link to the activity. Construction must come before unbind, and
 * unbind may run only once per binder, because a second call finds no target and throws.
 */
package com.zenreren.dislike.ui.setting.membership;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

/**
 * Implements the library's Unbinder so callers can release the bindings through that interface
 * when the screen goes away.
 */
public class MembershipActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value here marks the bindings
   * as already released.
   */
  private MembershipActivity target;

  public MembershipActivity_ViewBinding(MembershipActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set for these ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose subtree contains all of these ids, such as the decor view
   * passed in by the one-argument constructor.
   */
  public MembershipActivity_ViewBinding(MembershipActivity target, View source) {
    this.target = target;

    // Each lookup passes the id, the expected class and a text naming the field being filled, so a
    // failed required lookup can point at that field.
    target.rootView = ViewFinder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.configView = ViewFinder.findRequiredViewAsType(source, R.id.config_view, "field 'configView'", LinearLayout.class);
    target.topBar = ViewFinder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    target.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.bar_title, "field 'titleBar'", TextView.class);
    target.userAvatar = ViewFinder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.membershipCrown = ViewFinder.findRequiredViewAsType(source, R.id.crown_icon, "field 'membershipCrown'", ImageView.class);
    target.userNameTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
    target.eventRemarkLabel = ViewFinder.findRequiredViewAsType(source, R.id.event_remark_label, "field 'eventRemarkLabel'", LinearLayout.class);
    target.membershipPanel = ViewFinder.findRequiredViewAsType(source, R.id.membership_panel, "field 'membershipPanel'", LinearLayout.class);
    target.promotionPanel = ViewFinder.findRequiredViewAsType(source, R.id.promotion_panel, "field 'promotionPanel'", ConstraintLayout.class);
    target.inviteButton = ViewFinder.findRequiredViewAsType(source, R.id.buy_rose, "field 'inviteButton'", TextView.class);
    target.newMemberPanel = ViewFinder.findRequiredViewAsType(source, R.id.new_memeber, "field 'newMemberPanel'", LinearLayout.class);
    target.memberInfoPanel = ViewFinder.findRequiredViewAsType(source, R.id.memeber_info, "field 'memberInfoPanel'", ConstraintLayout.class);
    target.membeshipExpirationDate = ViewFinder.findRequiredViewAsType(source, R.id.memeber_date, "field 'membeshipExpirationDate'", TextView.class);
    target.activeCodeButton = ViewFinder.findRequiredViewAsType(source, R.id.active_code_btn, "field 'activeCodeButton'", TextView.class);
    target.giveValueTextView = ViewFinder.findRequiredViewAsType(source, R.id.rose_currency_value, "field 'giveValueTextView'", TextView.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.confirmConfig = ViewFinder.findRequiredViewAsType(source, R.id.confirm_config, "field 'confirmConfig'", TextView.class);
    target.widgetLightTheme = ViewFinder.findRequiredViewAsType(source, R.id.widget_light, "field 'widgetLightTheme'", TextView.class);
    target.widgetNightTheme = ViewFinder.findRequiredViewAsType(source, R.id.widget_night, "field 'widgetNightTheme'", TextView.class);
    target.widgetAlphaSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.widgetAlpha, "field 'widgetAlphaSeekBar'", SeekBar.class);
    // The group list is a project view type, so the layout must declare that class for this id or
    // the typed lookup cannot match.
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.more_setting_item, "field 'mGroupListView'", DislikeGroupListView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local first, so the nulling below still has a reference after
    // this.target is cleared.
    MembershipActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is reset here; a field added to one method needs the same
    // entry in the other.
    target.rootView = null;
    target.configView = null;
    target.topBar = null;
    target.titleBar = null;
    target.userAvatar = null;
    target.membershipCrown = null;
    target.userNameTextView = null;
    target.eventRemarkLabel = null;
    target.membershipPanel = null;
    target.promotionPanel = null;
    target.inviteButton = null;
    target.newMemberPanel = null;
    target.memberInfoPanel = null;
    target.membeshipExpirationDate = null;
    target.activeCodeButton = null;
    target.giveValueTextView = null;
    target.closeButton = null;
    target.confirmConfig = null;
    target.widgetLightTheme = null;
    target.widgetNightTheme = null;
    target.widgetAlphaSeekBar = null;
    target.mGroupListView = null;
  }
}
