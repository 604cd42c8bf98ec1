/*
 * Connects a MembershipFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up sixteen views under source by resource id, each with the class its
 * field expects and a label naming that field, and stores them straight into the fragment's
 * fields. unbind sets all of those fields back to null. The two calls must come in that order, and
 * unbind can succeed only once per instance.
 */
package com.zenreren.dislike.ui.setting.membership;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class MembershipFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private MembershipFragment fragment;

  /**
   * The fragment's fields are written directly, so they must be reachable from this package;
   * source is the view that every id is searched under.
   */
  public MembershipFragment_ViewBinding(MembershipFragment fragment, View source) {
    this.fragment = fragment;
    fragment.rootView = ViewFinder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    fragment.topBar = ViewFinder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    fragment.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.bar_title, "field 'titleBar'", TextView.class);
    fragment.userAvatar = ViewFinder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    fragment.membershipCrown = ViewFinder.findRequiredViewAsType(source, R.id.crown_icon, "field 'membershipCrown'", ImageView.class);
    fragment.userNameTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
    fragment.membershipPanel = ViewFinder.findRequiredViewAsType(source, R.id.membership_panel, "field 'membershipPanel'", LinearLayout.class);
    fragment.promotionPanel = ViewFinder.findRequiredViewAsType(source, R.id.promotion_panel, "field 'promotionPanel'", ConstraintLayout.class);
    // Ids and field names need not match: buy_rose fills inviteButton, and rose_currency_value
    // below fills giveValueTextView, so renaming either side must keep this pairing.
    fragment.inviteButton = ViewFinder.findRequiredViewAsType(source, R.id.buy_rose, "field 'inviteButton'", TextView.class);
    fragment.newMemberPanel = ViewFinder.findRequiredViewAsType(source, R.id.new_memeber, "field 'newMemberPanel'", LinearLayout.class);
    fragment.memberInfoPanel = ViewFinder.findRequiredViewAsType(source, R.id.memeber_info, "field 'memberInfoPanel'", ConstraintLayout.class);
    fragment.membeshipExpirationDate = ViewFinder.findRequiredViewAsType(source, R.id.memeber_date, "field 'membeshipExpirationDate'", TextView.class);
    fragment.activeCodeButton = ViewFinder.findRequiredViewAsType(source, R.id.active_code_btn, "field 'activeCodeButton'", TextView.class);
    fragment.giveValueTextView = ViewFinder.findRequiredViewAsType(source, R.id.rose_currency_value, "field 'giveValueTextView'", TextView.class);
    fragment.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    fragment.membershipRightsView = ViewFinder.findRequiredViewAsType(source, R.id.membership_rights, "field 'membershipRightsView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local so the field can be cleared first while the fragment
    // stays reachable for nulling its views.
    MembershipFragment fragment = this.fragment;
    // A second unbind finds the field already null and throws instead of silently succeeding.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Dropping every view reference lets the view tree be released while the fragment object
    // itself lives on.
    fragment.rootView = null;
    fragment.topBar = null;
    fragment.titleBar = null;
    fragment.userAvatar = null;
    fragment.membershipCrown = null;
    fragment.userNameTextView = null;
    fragment.membershipPanel = null;
    fragment.promotionPanel = null;
    fragment.inviteButton = null;
    fragment.newMemberPanel = null;
    fragment.memberInfoPanel = null;
    fragment.membeshipExpirationDate = null;
    fragment.activeCodeButton = null;
    fragment.giveValueTextView = null;
    fragment.closeButton = null;
    fragment.membershipRightsView = null;
  }
}
