/*
 * Links the six views of the email-binding dialog to the fragment's fields by id and clears them
 * again. The constructor resolves each id in the inflated source view through
 * ViewFinder.findRequiredViewAsType, passing the expected class and a field description. unbind
 * releases the target and nulls the same fields.
 */
package com.zenreren.dislike.ui.setting.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

/**
 * Holds the fragment only between construction and unbind.
 */
public class BindEmailDialogFragment_ViewBinding implements Unbinder {
  private BindEmailDialogFragment target;

  /**
   * Called with the dialog's inflated root as source, so every id must exist in that layout.
   */
  public BindEmailDialogFragment_ViewBinding(BindEmailDialogFragment target, View source) {
    this.target = target;

    target.emailEditText = ViewFinder.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.emailPassword = ViewFinder.findRequiredViewAsType(source, R.id.email_password_text, "field 'emailPassword'", EditText.class);
    target.getCodeButton = ViewFinder.findRequiredViewAsType(source, R.id.email_get_code, "field 'getCodeButton'", TextView.class);
    target.emailLoginButton = ViewFinder.findRequiredViewAsType(source, R.id.email_login_button, "field 'emailLoginButton'", Button.class);
    target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
    target.errorMessage = ViewFinder.findRequiredViewAsType(source, R.id.email_error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BindEmailDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.emailPassword = null;
    target.getCodeButton = null;
    target.emailLoginButton = null;
    target.cancelButton = null;
    target.errorMessage = null;
  }
}
