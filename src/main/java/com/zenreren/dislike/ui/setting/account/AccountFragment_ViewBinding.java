/*
 * Binds AccountFragment's four injected views from the inflated layout and clears them again. The
 * constructor fills the fields by id through ViewFinder, and unbind sets them back to null.
 */
package com.zenreren.dislike.ui.setting.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Each field is looked up by layout id with its expected class and a label naming the field.
   */
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", DislikeGroupListView.class);
    target.logoutButton = ViewFinder.findRequiredViewAsType(source, R.id.user_logout_button, "field 'logoutButton'", TextView.class);
    target.deleteAccountButton = ViewFinder.findRequiredViewAsType(source, R.id.delete_account_button, "field 'deleteAccountButton'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
    target.logoutButton = null;
    target.deleteAccountButton = null;
  }
}
