/*
 * Shows the fifth, custom tab of the repeat settings. A text view displays the shared RepeatRule's
 * description, and tapping it opens CustomRepeatDialogFragment. The text follows the
 * activity-scoped RepeatViewModel, so edits made in the dialog or elsewhere that republish the
 * rule update it here.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.zenreren.dislikecn.R;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;

public class RepeatEventCustomFragment extends BaseFragment {

    @BindView(R.id.custom_repeat_desc)
    TextView customRepeatDesc;

    @Override
    public void initViews() {
        // A new dialog instance is created and shown on each tap.
        customRepeatDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomRepeatDialogFragment customRepeatDialogFragment = new CustomRepeatDialogFragment(getContext());
                customRepeatDialogFragment.show(getBaseFragmentActivity().getSupportFragmentManager(),"CustomRepeatDialog");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // cannot touch a released view.
        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatRule) {
                // A null value leaves the previous description on screen.
                if(repeatRule != null) {
                    customRepeatDesc.setText(repeatRule.getRepeatDesc());
                }

            }
        });
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat_event_custom;
    }

    /**
     * Supplies the default creation extras built by CreationExtrasUtils for this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }
}
