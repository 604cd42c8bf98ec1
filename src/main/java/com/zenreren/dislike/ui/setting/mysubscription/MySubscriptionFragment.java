/*
 * Displays a list of subscriptions, each row showing a title and a subscribed count, and opens a
 * detail screen for the tapped row. initViews sets up the toolbar; onActivityCreated obtains an
 * activity-scoped view model and observes its subscription list while the fragment's view exists.
 * Each emission with a non-null list rebuilds the adapter and click handler around that list,
 * while emissions without data leave the screen unchanged. The three view fields are assigned by
 * MySubscriptionFragment_ViewBinding.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CreationExtrasUtils;
import unnamed.CreationExtras;
import unnamed.CellBorderUtils;
import unnamed.LiveDataObserver;
import unnamed.MySubscriptionViewModel;

public class MySubscriptionFragment extends BaseFragment {

    /**
     * Bound views are null until the binding class assigns them, and unbind sets them back to
     * null.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.empty_bg)
    ImageView emptyView;

    public static MySubscriptionFragment create() {
        return new MySubscriptionFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_user_subscription;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.settingMySubs);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // AppRepository is passed as the factory. Because the view model is scoped to the
        // activity, other fragments of the same activity that ask for MySubscriptionViewModel get
        // this same instance.
        MySubscriptionViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(MySubscriptionViewModel.class);
        mListView.setDivider(null);
        // Tying the observer to the view lifecycle stops updates once the view is destroyed and
        // its bound fields are cleared.
        viewModel.getMySubscriptionListLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<MySubscription>>>() {
            @Override
            public void onChanged(Resource<List<MySubscription>> resource) {
                List<MySubscription> subscriptions = resource.data;
                // Null data changes nothing, so any adapter from an earlier emission stays in
                // place.
                if (subscriptions != null) {
                    if (subscriptions.isEmpty()) {
                        mListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // A new adapter per emission captures this exact list, so getCount, getItem,
                    // getView and the click handler all index the same snapshot.
                    mListView.setAdapter(new BaseAdapter() {

                        @Override
                        public int getCount() {
                            return subscriptions.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return subscriptions.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            // Every row reports id 0, so the click handler relies on position
                            // instead of the id argument.
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            View view;
                            // convertView is ignored, so each call inflates a new cell.
                            view = inflater.inflate(R.layout.mysubscription_list_cell, parent, false);

                            // The subscribed count is turned into a String before setText; passing
                            // the int directly would select the setText overload that takes a
                            // string resource id.
                            MySubscription subscription = subscriptions.get(position);
                            ((TextView) view.findViewById(R.id.subscription_title)).setText(subscription.getSubscriptionTitle());
                            ((TextView) view.findViewById(R.id.subscription_count)).setText(subscription.getSubscribedCount()+"");
                            CellBorderUtils.addListCellBorder(view, subscriptions, position);

                            // Then return the view
                            return view;
                        }
                    });

                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the list captured above, which is the same list the
                            // adapter renders.
                            SubscriptionDetailFragment fragment = SubscriptionDetailFragment.create(
                                    subscriptions.get(position).getSubscriptionId());
                            startFragment(fragment);
                        }
                    });
                }
            }
        });
    }



    /**
     * These extras apply to view models made by this fragment's default factory, not to the
     * activity-scoped one obtained above with an explicit factory.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getCreationExtras(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
