/*
 * Shows one page of subscriptions as a vertical list, filtered by a type id stored in the
 * fragment's arguments. create stores that id, and onActivityCreated installs a plain
 * LinearLayoutManager. initViews adds a 20dp gap above every item. lazyLoad subscribes to the
 * activity-scoped SubscriptionViewModel's subscription list. On each emission with data, it
 * filters the list and installs a new adapter whose item clicks open the subscription detail
 * screen. scrollToTop depends on the layout manager set in onActivityCreated.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.LazyLoadFragment;
import unnamed.LiveDataObserver;
import unnamed.SubscriptionViewModel;

public class SubscriptionListFragment extends LazyLoadFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SubscriptionAdapter adapter;

    /**
     * The id is stored under the same key that filterSubscription reads. Passing -1 makes the page
     * show every type.
     */
    public static SubscriptionListFragment create(int subscriptionTypeId) {
        SubscriptionListFragment fragment = new SubscriptionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subscription_type_id", subscriptionTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_subscription_list;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefault(this);
    }

    @Override
    public void initViews() {
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a top offset of 20dp in pixels. For
                // example, on a density-3 screen that is 60px.
                outRect.top = DensityUtils.dp2px(getContext(), 20);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Builds a new list and leaves the input untouched. With no arguments or no type key, the
     * result is empty even when subscriptions are present. Example: type id 3 with items of types
     * 1, 3 and 3 gives two items.
     */
    private List<Subscription> filterSubscription(List<Subscription> subscriptions) {
        List<Subscription> res = new ArrayList<Subscription>();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("subscription_type_id")) {
            int subscriptionTypeId = bundle.getInt("subscription_type_id");
            for (Subscription subscription : subscriptions) {
                // -1 means all subscription types
                if (subscriptionTypeId == -1) {
                    res.add(subscription);
                } else {
                    if (subscription.getSubscriptionTypeId() == subscriptionTypeId) {
                        res.add(subscription);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void lazyLoad() {
        // Scoping the view model to the activity means every tab page and the tab container share
        // one instance and the same data.
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        // The observer follows this fragment's view lifecycle; lazyLoad runs once per view.
        subscriptionViewModel.getObservableSubscriptions().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<Subscription>>>() {
            @Override
            public void onChanged(Resource<List<Subscription>> listResource) {
                List<Subscription> subscriptions = listResource.data;
                // An emission without data is ignored, so the previously set adapter stays in
                // place.
                if (subscriptions != null) {
                    List<Subscription> filteredSubscriptions = filterSubscription(subscriptions);
                    LogUtils.i("Subscription list is %s", filteredSubscriptions.size());
                    // Each emission builds a fresh adapter around the newly filtered list instead
                    // of updating the old one.
                    adapter = new SubscriptionAdapter(filteredSubscriptions, getContext(), new SubscriptionAdapter.Callback2() {
                        @Override
                        public void onClick(Subscription subscription) {
                            navigationToCase(subscription.getSubscriptionId());
                        }
                    });
                    recyclerView.setAdapter(adapter);

                }
            }
        });
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();

    }

    private void navigationToCase(int subsriptionId) {
        SubscriptionDetailFragment fragment = SubscriptionDetailFragment.create(subsriptionId);
        startFragment(fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("Subscription-F", String.format("=== SubscriptionListFragment"));
        // scrollToTop casts the layout manager back to LinearLayoutManager, so it must be of that
        // type.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
    }

    public void scrollToTop() {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Offset 0 puts the first item's top at the list's top immediately, without animating.
        llm.scrollToPositionWithOffset(0, 0);
        LogUtils.i("subscriptionListFragment scrollToTop  ====");
    }
}
