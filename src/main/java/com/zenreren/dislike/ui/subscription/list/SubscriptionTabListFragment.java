/*
 * Shows the subscription tab as a TabLayout over a ViewPager, with an "all" page first and then
 * one page per subscription type. lazyLoad observes the type list from the activity-scoped
 * SubscriptionViewModel. On each list with data, it installs a new pager adapter that creates
 * SubscriptionListFragment pages, then links the tabs to the pager. Two tab listeners work
 * together: the one from initViews bolds and enlarges the selected title and resets the unselected
 * one, and the one from setListeners moves the pager to the selected tab. scrollToTop forwards to
 * the fragment on the current page.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.AppRepository;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LazyLoadFragment;
import unnamed.LiveDataObserver;
import unnamed.RegisteredFragmentAdapter;
import unnamed.SubscriptionViewModel;
import unnamed.TabPagerAdapter;

public class SubscriptionTabListFragment extends LazyLoadFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public final static String[] placeholderItems = new String[]{"ITEM FIRST",
            "ITEM SECOND",
            "ITEM THIRD"};

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_subscription;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefault(this);
    }

    @Override
    public void initViews() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The title is rebuilt from its trimmed text with a bold span and a 1.1x size
                // span. For example, "News" is drawn bold at 110% size.
                if (tab != null && tab.getText() != null) {
                    String title = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(title);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
                    spannableString.setSpan(relativeSizeSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    // A new plain string with a normal style span replaces the title, which also
                    // drops the enlargement added on selection.
                    String title = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(title);
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    spannableString.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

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
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages without the sliding animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        LogUtils.i("Subscription Tab LazyLoad");

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        // The activity is the lifecycle owner here, so the observer stays registered for as long
        // as the activity lives, not just this fragment's view.
        subscriptionViewModel.getSubscriptionTypeLiveData().observe(getActivity(), new LiveDataObserver<Resource<List<SubscriptionType>>>() {
            @Override
            public void onChanged(Resource<List<SubscriptionType>> listResource) {
                final List<SubscriptionType> subscriptionTypeList = listResource.data;
                LogUtils.i("subscriptionTypeList== : %s", subscriptionTypeList);
                if (subscriptionTypeList != null) {
                    TabPagerAdapter tabPageAdapter = new RegisteredFragmentAdapter(getChildFragmentManager()) {
                        @Override
                        public int getCount() {
                            // One extra page for "all". For example, 3 types give 4 pages.
                            return subscriptionTypeList.size() + 1;
                        }

                        @Override
                        public Fragment getItem(int position) {
                            LogUtils.i("Tab list Fragment get item");
                            // Position 0 maps to type -1, meaning every type. Position n maps to
                            // the type at index n - 1, so position 2 uses the second type's id.
                            if (position == 0) {
                                //第一个表示全部
                                return SubscriptionListFragment.create(-1);
                            } else {
                                return  SubscriptionListFragment.create(subscriptionTypeList.get(position - 1).getId());
                            }
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            LogUtils.i("Tab list Fragment init tablayout page Tilte");
                            if (position == 0) {
                                // Titles come from the same index mapping as getItem, so each tab
                                // label matches its page.
                                return getContext().getString(R.string.subscriptionTypeAll);
                            } else {
                                return subscriptionTypeList.get(position - 1).getTypeName();
                            }
                        }
                    };
                    viewPager.setAdapter(tabPageAdapter);
                    // The limit equals the page count, so every page's fragment is kept instead of
                    // distant ones being destroyed. For example, 4 pages give a limit of 4.
                    viewPager.setOffscreenPageLimit(tabPageAdapter.getCount());
                    // Builds one tab per pager page, labelled from getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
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

    public void scrollToTop() {
        LogUtils.i("subscriptionTabListFragment scrollToTop");
        // The pager has no adapter until the first type list arrives, so early calls do nothing.
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Both casts follow from lazyLoad: it installs a RegisteredFragmentAdapter, and
            // getItem returns only SubscriptionListFragment pages.
            SubscriptionListFragment fragment = (SubscriptionListFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(viewPager.getCurrentItem());
            fragment.scrollToTop();
        }
    }
}
