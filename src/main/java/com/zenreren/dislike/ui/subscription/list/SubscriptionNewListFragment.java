/*
 * Shows the subscription tab as a single list of categories and subscriptions, driven by the
 * wrapper LiveData of the activity-scoped SubscriptionViewModel. The first emission with data
 * after each view creation builds the layout manager and adapter and marks the category with id 0
 * as selected. After that, an emission reaches the adapter through updateSubscription only if the
 * user's last action was a category click. A category click passes the type id to the view model's
 * category trigger. A subscription click opens the detail screen. onDestroyView drops the adapter
 * so the next view builds a new one.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.SubscriptionWrapper;
import com.zenreren.dislikecn.R;

import unnamed.AppRepository;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LazyLoadFragment;
import unnamed.LiveDataObserver;
import unnamed.SubscriptionViewModel;

public class SubscriptionNewListFragment extends LazyLoadFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public final static String[] placeholderItems = new String[]{"ITEM FIRST",
            "ITEM SECOND",
            "ITEM THIRD"};

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SubscriptionListAdapter adapter;
    /**
     * Set to true by a category click and to false by a subscription click. While it is false and
     * an adapter exists, emissions are ignored.
     */
    private boolean categoryClicked;

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_subscription_new_list;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefault(this);
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.tab_subscription);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        // The right toolbar button opens MySubscriptionFragment.
        toolbar.addRightImageButton(R.drawable.subssolid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySubscriptionFragment fragment = new MySubscriptionFragment();
                        startFragment(fragment);
                    }
                });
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
        LogUtils.i("Subscription Tab LazyLoad");

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        subscriptionViewModel.getObservableSubscriptionsWrapper().observe(getViewLifecycleOwner(),
                new LiveDataObserver<Resource<SubscriptionWrapper>>() {
                    @Override
                    public void onChanged(Resource<SubscriptionWrapper> subscriptionWrapperResource) {
                        SubscriptionWrapper wrapper = subscriptionWrapperResource.data;
                        if (wrapper != null) {
                            LogUtils.i("订阅数据变化回调");
                            // There are three outcomes. If a category was clicked and an adapter
                            // exists, the subscriptions are refreshed. If there is no adapter yet,
                            // everything is built. Otherwise the emission is dropped.
                            if (categoryClicked && adapter != null) {
                                LogUtils.i("订阅数据变化回调， 点击按钮产生的更新");
                                adapter.updateSubscription(wrapper.getSubscriptions());
                            } else if (adapter == null) {
                                LogUtils.i("订阅数据变化回调， 数据初始化");
                                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(llm);
                                if (wrapper.getCategories() != null) {
                                    for (SubscriptionType type : wrapper.getCategories()) {
                                        // Only the category with id 0 is pre-selected before the
                                        // first render. For example, categories 0, 5 and 7 leave 0
                                        // selected. The flag is set on the objects held by the
                                        // wrapper itself.
                                        if (type.getId() == 0) {
                                            type.setSelected(true);
                                        }
                                    }
                                }
                                // A new view pool is created for each adapter build and handed to
                                // the adapter.
                                RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                                adapter = new SubscriptionListAdapter(wrapper, getContext(), viewPool, new SubscriptionListAdapter.Listener() {
                                    @Override
                                    public void onClickCategory(SubscriptionType type) {
                                        categoryClicked = true;
                                        // The id is turned into text by concatenation, so id 5
                                        // becomes "5".
                                        changeSubscriptionType(type.getId() + "");
                                    }

                                    @Override
                                    public void onClickSubscription(Subscription subscription) {
                                        navigationToCase(subscription.getSubscriptionId());
                                        // Cleared after navigating, so later emissions that do not
                                        // follow a category click leave the adapter as it is.
                                        categoryClicked = false;
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                // Keeps up to 40 off-screen item views before they go back for
                                // recycling.
                                recyclerView.setItemViewCacheSize(40);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the same activity-scoped view model that lazyLoad observes and sets its category
     * trigger.
     */
    private void changeSubscriptionType(String typeId) {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        viewModel.setSubscriptionCategoryTrigger(typeId);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
    }

    private void navigationToCase(int subScriptionId) {
        SubscriptionDetailFragment fragment = SubscriptionDetailFragment.create(subScriptionId);
        startFragment(fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("Subscription Tab onActivityCreated");
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, the stale adapter would make the adapter == null branch fail on the
        // next view. The new RecyclerView would then never receive a layout manager or an adapter.
        adapter = null;
    }

    public void scrollToTop() {
        LogUtils.i("subscriptionTabListFragment scrollToTop");

    }
}
