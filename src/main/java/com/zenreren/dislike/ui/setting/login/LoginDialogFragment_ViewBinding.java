/*
 * Binds the login dialog's widgets from an inflated layout onto fields of a LoginDialogFragment,
 * and later clears them. The constructor looks up each required view by id and assigns it, cast to
 * the expected widget type, to the matching field on the target. unbind() reverses this by nulling
 * every field and dropping the target. This makes the binding single-use: once cleared, a second
 * unbind fails.
 */
package com.zenreren.dislike.ui.setting.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class LoginDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind(). A null value here is the marker
     * that the bindings were already cleared.
     */
    private LoginDialogFragment target;

    public LoginDialogFragment_ViewBinding(LoginDialogFragment target, View source) {
        this.target = target;

        // Each label string names the field being bound, so a missing or mistyped view can be
        // reported by field name.
        target.emailEditText = ViewFinder.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        target.emailPassword = ViewFinder.findRequiredViewAsType(source, R.id.email_password_text, "field 'emailPassword'", EditText.class);
        target.getCodeButton = ViewFinder.findRequiredViewAsType(source, R.id.email_get_code, "field 'getCodeButton'", TextView.class);
        target.emailLoginButton = ViewFinder.findRequiredViewAsType(source, R.id.email_login_button, "field 'emailLoginButton'", Button.class);
        // In this layout the WeChat entry is a RelativeLayout, so the target field must be typed
        // to accept one.
        target.wechatLoginButton = ViewFinder.findRequiredViewAsType(source, R.id.wechat_login_btn, "field 'wechatLoginButton'", RelativeLayout.class);
        target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
        target.errorMessage = ViewFinder.findRequiredViewAsType(source, R.id.email_error_message, "field 'errorMessage'", TextView.class);
        target.privacyCheckBox = ViewFinder.findRequiredViewAsType(source, R.id.privacyCheckBox, "field 'privacyCheckBox'", AppCompatCheckBox.class);
        target.privacyTip = ViewFinder.findRequiredViewAsType(source, R.id.privacyTip, "field 'privacyTip'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LoginDialogFragment target = this.target;
        // This guard makes unbind() run its body once. A second call throws instead of silently
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field keeps the fragment from holding views once they are torn down. Any
        // field added to the constructor needs a matching line here.
        target.emailEditText = null;
        target.emailPassword = null;
        target.getCodeButton = null;
        target.emailLoginButton = null;
        target.wechatLoginButton = null;
        target.cancelButton = null;
        target.errorMessage = null;
        target.privacyCheckBox = null;
        target.privacyTip = null;
    }
}
