/*
 * Binds LoginFragment's toolbar and two login buttons from the inflated layout. It also attaches a
 * debounced click handler to the email button that calls showEmailLoginPanel. unbind() nulls the
 * fragment's fields, detaches that handler and drops the target, so a second call throws.
 */
package com.zenreren.dislike.ui.setting.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * The email button view is kept so that unbind() can detach the listener it was given.
     */
    private View emailLoginButtonView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // This is a single lookup that serves both the field and the click handler, which is why
        // its label names both.
        view = ViewFinder.findRequiredView(source, R.id.email_login_button, "field 'emailLoginButton' and method 'showEmailLoginPanel'");
        target.emailLoginButton = ViewFinder.castView(view, R.id.email_login_button, "field 'emailLoginButton'", TextView.class);
        emailLoginButtonView = view;
        // Routing clicks through a debouncing listener keeps rapid taps from opening the email
        // screen more than once.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEmailLoginPanel();
            }
        });
        target.wechatLoginButton = ViewFinder.findRequiredViewAsType(source, R.id.wechat_login_btn, "field 'wechatLoginButton'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // This guard makes unbind() single-use; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emailLoginButton = null;
        target.wechatLoginButton = null;

        // Detaching the listener stops the view from keeping a reference to the fragment through
        // the anonymous class.
        emailLoginButtonView.setOnClickListener(null);
        emailLoginButtonView = null;
    }
}
