/*
 * Placeholder fragment that shows the fragment_base layout with a bound RecyclerView and has empty
 * lifecycle hooks.
 */
package com.zenreren.dislike.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenreren.dislikecn.R;

import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;

public class TestFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Builds the fragment with the given string stored under the key "info" in its arguments, so
     * the value survives recreation.
     */
    public static TestFragment newInstance(String info) {

        Bundle args = new Bundle();
        TestFragment fragment = new TestFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        // Its layout must contain a view with id recyclerView, or binding the required field
        // fails.
        return R.layout.fragment_base;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData () {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.creationExtrasOf(this);
    }
}
