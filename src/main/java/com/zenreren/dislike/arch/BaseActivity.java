package com.zenreren.dislike.arch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import unnamed.BaseFragment;

/**
 * Host of the app's screens: sets the content view, binds its views, then runs the hooks.
 * Fragments started here go into the container {@link #getContextViewId()} over the one shown, on
 * the back stack; the back key reaches the top fragment ({@link unnamed.BaseFragment#onBackPressed()}).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayout());
        ButterKnife.bind(this);
        initViews();
        loadData();
        setListeners();
    }

    public abstract int getContentViewLayout();

    /** The id of the container view that shows the fragments. */
    public abstract int getContextViewId();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void setListeners();

    /** Shows the fragment in the container over the current one, which keeps its view, on the back stack. */
    public void startFragment(Fragment fragment) {
        BaseFragment.showOver(getSupportFragmentManager(), getContextViewId(), fragment);
    }
}
