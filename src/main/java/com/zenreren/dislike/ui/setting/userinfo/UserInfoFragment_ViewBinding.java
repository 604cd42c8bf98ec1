/*
 * Fills UserInfoFragment's eight view fields from the inflated layout and clears them again on
 * unbind. The constructor sets every field, and each lookup takes an id and the expected class.
 * unbind nulls the fields and drops the fragment reference. A second call to unbind throws instead
 * of running twice.
 */
package com.zenreren.dislike.ui.setting.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    /**
     * Each field is looked up by its id in source and cast to the given view class. The order of
     * the lookups does not matter.
     */
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.avatarImageView = ViewFinder.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatarImageView'", AppCompatImageView.class);
        target.nameCell = ViewFinder.findRequiredViewAsType(source, R.id.setting_name_cell, "field 'nameCell'", LinearLayout.class);
        target.userNameTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
        target.birthdayTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_birthday, "field 'birthdayTextView'", TextView.class);
        target.genderCell = ViewFinder.findRequiredViewAsType(source, R.id.setting_gender_cell, "field 'genderCell'", LinearLayout.class);
        target.userGender = ViewFinder.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", TextView.class);
        target.userEmail = ViewFinder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // The target is cleared before the fields are nulled, so any later unbind call fails at
        // once with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.avatarImageView = null;
        target.nameCell = null;
        target.userNameTextView = null;
        target.birthdayTextView = null;
        target.genderCell = null;
        target.userGender = null;
        target.userEmail = null;
    }
}
