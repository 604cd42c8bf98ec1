/*
 * Shows the weekly repeat choices as a grid driven by the activity-scoped RepeatViewModel. Each
 * time the repeat rule changes, the grid gets a fresh adapter built from the rule's week data. The
 * other lifecycle hooks are left empty.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.os.Bundle;
import android.widget.GridView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.zenreren.dislikecn.R;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import unnamed.RepeatGridAdapter;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;

public class RepeatEventWeekFragment extends BaseFragment {

    @BindView(R.id.repeat_event_week_grid)
    GridView repeatWeekGrid;

    @Override
    public void initViews() {

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat_event_week;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Scoping the view model to the activity, with the repository as factory, makes this
        // fragment share one RepeatRule with the month and year repeat fragments.
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed, so the grid is not touched after that.
        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatRule) {
                // The whole adapter is rebuilt on every emission. It gets the value 0 here, where
                // the month fragment passes 1 to the same adapter, and it also receives the view
                // model.
                repeatWeekGrid.setAdapter(new RepeatGridAdapter(getContext(),
                        repeatRule.getWeekData(), 0, repeatViewModel));
            }
        });
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Default creation extras are built by CreationExtrasUtils for this fragment.
        return CreationExtrasUtils.extrasOf(this);
    }
}
