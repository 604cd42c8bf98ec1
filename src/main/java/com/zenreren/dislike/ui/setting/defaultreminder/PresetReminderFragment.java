/*
 * Shows the preset reminder settings as a grouped list where the user picks one item per group,
 * and asks the reminder view model to push the settings when the toolbar back arrow is pressed.
 * Both onActivityCreated and postSettingToServer get ReminderViewModel from the activity's
 * provider, with the app repository as factory, so they reach the same instance while the activity
 * lives. Each new ReminderSettings value replaces the adapter data and registers a click listener
 * over the list the adapter returns. Clicks change the ReminderItem objects in place, and the
 * adapter is then told to redraw.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CreationExtrasUtils;
import unnamed.ItemListAdapter;
import unnamed.LiveDataObserver;
import unnamed.ReminderItem;
import unnamed.ReminderSettings;
import unnamed.ReminderViewModel;
import unnamed.CreationExtras;

public class PresetReminderFragment extends BaseFragment {

    /**
     * Filled from R.id.toolbar by the view binding class and set back to null when it unbinds.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.groupListView)
    ListView mGroupListView;

    /**
     * Takes no arguments, so the screen needs no bundle state to start.
     */
    public static PresetReminderFragment create() {
        return new PresetReminderFragment();
    }

    /**
     * Looks up the view model the same way onActivityCreated does, so it acts on the instance
     * whose settings the user has been editing; the update result it leads to is observed in
     * onActivityCreated.
     */
    private void postSettingToServer() {
        LogUtils.i("postSettingToServer");
        AppRepository rep = AppRepository.getInstance(getActivity().getApplication());
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity(), rep);
        ReminderViewModel rvm = viewModelProvider.get(ReminderViewModel.class);
        rvm.setUserForUpdateiveData();
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.settingReminderPreset);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        // The settings are posted before navigateBack, while the fragment still has its activity.
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSettingToServer();
                navigateBack();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository rep = AppRepository.getInstance(getActivity().getApplication());
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity(), rep);
        ReminderViewModel rvm = viewModelProvider.get(ReminderViewModel.class);
        // One adapter serves the whole screen; each settings emission only swaps its data.
        ItemListAdapter adapter = new ItemListAdapter(getContext());
        mGroupListView.setAdapter(adapter);
        mGroupListView.setDivider(null);
        // The observer is tied to the fragment itself, not to its view lifecycle.
        rvm.getPresetReminderLiveData().observe(this, new LiveDataObserver<ReminderSettings>() {
            @Override
            public void onChanged(ReminderSettings reminderSettings) {
                // A null value is ignored, so the list keeps its previous data and click listener.
                if (reminderSettings != null) {
                    // The returned flat list is what list positions index into, and the listener
                    // below captures it; a later emission registers a new listener over the new
                    // list.
                    List<ReminderItem> list = adapter.setmData(reminderSettings.getData());
                    mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ReminderItem item = list.get(position);
                            // A click can't deselect an item or select one flagged as not
                            // selectable, so in these cases nothing changes.
                            if (item.isSelected()) return;
                            if (item.isShouldNotSelected()) return;
                            // find the group holding the clicked item, then deselect its other items
                            int parentPosition = 0;
                            // Items are matched by title, not identity, and the break leaves only
                            // the inner loop, so parentPosition ends as the last group holding
                            // that title, or stays 0 if none does; with groups [[A,B],[C,D]],
                            // clicking D gives 1.
                            for (int i = 0; i < reminderSettings.getData().size(); i++) {
                                List<ReminderItem> innerList = reminderSettings.getData().get(i);
                                for (ReminderItem r : innerList) {
                                    if (r.getItemTitle().equals(item.getItemTitle())) {
                                        parentPosition = i;
                                        break;
                                    }
                                }
                            }
                            // Every other item in that group is cleared; in the example above, C
                            // loses its selection.
                            for (ReminderItem r : reminderSettings.getData().get(parentPosition)) {
                                if (!r.getItemTitle().equals(item.getItemTitle())) {
                                    r.setSelected(false);
                                }
                            }
                            // The item was unselected to reach this point, so this always selects
                            // it.
                            item.setSelected(!item.isSelected());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // The update result is only logged, whatever its status.
        rvm.getUpdateResult().observe(this, new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResource) {
                LogUtils.i("update user setting success");
            }
        });
    }

    /**
     * Left empty because observers are registered in onActivityCreated.
     */
    @Override
    public void observe() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListeners() {
    }

    /**
     * The layout must contain the toolbar and groupListView ids the binding looks up.
     */
    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_default_reminder;
    }

    /**
     * Builds view model creation extras from this fragment through CreationExtrasUtils.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.extrasOf(this);
    }
}
