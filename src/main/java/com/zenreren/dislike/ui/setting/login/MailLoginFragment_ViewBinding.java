/*
 * Connects a MailLoginFragment to views found under a root view and sends clicks on two of those
 * views to the fragment's getEmailCode and emailLogin methods. The constructor looks up each view
 * by resource id, assigns it to a fragment field, and keeps the two clickable views in its own
 * fields so unbind can detach their listeners. unbind clears everything it set, and a second call
 * throws.
 */
package com.zenreren.dislike.ui.setting.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class MailLoginFragment_ViewBinding implements Unbinder {
    private MailLoginFragment target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View getCodeButtonView;
    private View loginConfirmView;

    public MailLoginFragment_ViewBinding(final MailLoginFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailLoginPanel = ViewFinder.findRequiredViewAsType(source, R.id.email_login_panel, "field 'emailLoginPanel'", LinearLayout.class);
        target.emailEditText = ViewFinder.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        target.emailPassword = ViewFinder.findRequiredViewAsType(source, R.id.email_password_text, "field 'emailPassword'", EditText.class);
        target.errorMessage = ViewFinder.findRequiredViewAsType(source, R.id.email_error_message, "field 'errorMessage'", TextView.class);
        // This view is both a fragment field and a click target, so it is found once here and cast
        // separately below.
        view = ViewFinder.findRequiredView(source, R.id.email_get_code, "field 'getCodeButton' and method 'getEmailCode'");
        target.getCodeButton = ViewFinder.castView(view, R.id.email_get_code, "field 'getCodeButton'", TextView.class);
        getCodeButtonView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEmailCode();
            }
        });
        // The confirm view is not stored on the fragment, so loginConfirmView is the only
        // reference unbind can use to clear its listener.
        view = ViewFinder.findRequiredView(source, R.id.email_login_confirm, "method 'emailLogin'");
        loginConfirmView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clicked) {
                target.emailLogin();
            }
        });
    }

    @Override
    public void unbind() {
        MailLoginFragment target = this.target;
        // The target field is nulled before the views are cleared, so any later unbind call lands
        // in this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emailLoginPanel = null;
        target.emailEditText = null;
        target.emailPassword = null;
        target.errorMessage = null;
        target.getCodeButton = null;

        // Removing the listeners drops the anonymous listeners' hold on the fragment, so clicks
        // after unbind no longer reach it.
        getCodeButtonView.setOnClickListener(null);
        getCodeButtonView = null;
        loginConfirmView.setOnClickListener(null);
        loginConfirmView = null;
    }
}
