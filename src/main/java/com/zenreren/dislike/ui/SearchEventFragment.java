/*
 * Shows a search page over a blurred copy of a bitmap passed in by the caller, and splits results
 * from a UserEventViewModel into an event list and a subscription list. initViews sets up the
 * background, the two RecyclerViews and their click routing. onActivityCreated wires the search
 * button and the keyboard search action to search(), which fills the adapters created in
 * initViews. Tapping the background pops the fragment. Event results open a view or an edit
 * fragment by status, and subscription results open subscription detail.
 */
package com.zenreren.dislike.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.event.ViewEventFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.EventSearchAdapter;
import unnamed.ItemClickListener;
import unnamed.LiveDataObserver;
import unnamed.SubscriptionSearchAdapter;
import unnamed.AppRepository;
import unnamed.UserEventViewModel;
import unnamed.CreationExtrasUtils;

public class SearchEventFragment extends BaseFragment {

    /**
     * Created in initViews; search() fills it only with results whose type is 1.
     */
    EventSearchAdapter eventAdapter;

    /**
     * Created in initViews; search() gives it every result that is not type 1, even when that list
     * is empty.
     */
    SubscriptionSearchAdapter subscriptionAdapter;

    @BindView(R.id.backgroundImageView)
    ImageView backgroundImageView;

    @BindView(R.id.search_edit)
    EditText searchEditText;

    @BindView(R.id.search_btn)
    ImageView searchButton;

    @BindView(R.id.search_event_list)
    RecyclerView searchEventListView;

    @BindView(R.id.search_subscribe_list)
    RecyclerView searchSubscribeListView;

    /**
     * The bitmap goes into the arguments under PAGE_BACKGROUND, the key initViews reads back to
     * draw the blurred background.
     */
    public static SearchEventFragment create(Bitmap background) {
        SearchEventFragment fragment = new SearchEventFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("PAGE_BACKGROUND",background);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_event_search;
    }

    @Override
    public void initViews() {
        Bundle bundle=getArguments();
        // Without this argument no image is loaded, but the tap-to-close listener below is still
        // set.
        if (bundle!=null&&bundle.containsKey("PAGE_BACKGROUND")){
            Bitmap background=bundle.getParcelable("PAGE_BACKGROUND");
            // BlurTransformation(25, 3) means blur radius 25 on a copy scaled down by a factor of
            // 3, which gives a strong blur at lower cost.
            Glide.with(this)
                    .load(background)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(backgroundImageView);
        }
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        //初始化事件搜索列表和相关数据
        eventAdapter = new EventSearchAdapter();
        searchEventListView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchEventListView.setAdapter(eventAdapter);

        eventAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SearchResult result = (SearchResult) adapter.getItem(position);
                // Status 0 opens ViewEventFragment; any other value, such as 1 or -1, opens
                // CreateEventNewFragment for the same user event id.
                if (result.getStatus() == 0){
                    ViewEventFragment viewEventFragment = ViewEventFragment.create(result.getUserEventId());
                    startFragment(viewEventFragment);
                }else {
                    CreateEventNewFragment createEventFragment = CreateEventNewFragment.create(result.getUserEventId());
                    startFragment(createEventFragment);
                }
            }
        });

        //初始化订阅搜索视图和相关数据
        subscriptionAdapter = new SubscriptionSearchAdapter();
        searchSubscribeListView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchSubscribeListView.setAdapter(subscriptionAdapter);

        subscriptionAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Subscription rows are opened by subscription id, not by user event id.
                SearchResult result = (SearchResult) adapter.getItem(position);
                SubscriptionDetailFragment subscriptionDetailFragment = SubscriptionDetailFragment.create(result.getSubscriptionId());
                startFragment(subscriptionDetailFragment);
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repository also serves as the ViewModel factory. Scoping the provider to the
        // activity lets fragments of that activity share one UserEventViewModel.
        AppRepository factory = AppRepository.getInstance(getActivity().getApplication());

        UserEventViewModel userEventViewModel = new ViewModelProvider(getActivity(),factory).get(UserEventViewModel.class);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false still lets
                // the editor run its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    search(userEventViewModel);
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(userEventViewModel);
            }
        });
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.defaultCreationExtras(this);
    }

    private void search(UserEventViewModel userEventViewModel){
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and shows
        // the toast without touching the ViewModel.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtils.showShort("请输入搜索内容");
            return;
        }else {
            userEventViewModel.setKeyword(keyword);
            // Observing with the view lifecycle owner removes the observer when this fragment's
            // view is destroyed.
            userEventViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<SearchResult>>>() {
                @Override
                public void onChanged(Resource<List<SearchResult>> listResource) {
                    // LOADING, ERROR and WRONGTICKET results, and SUCCESS with null data, leave
                    // both lists as they are.
                    if (listResource != null && listResource.status == Resource.Status.SUCCESS) {
                        if (listResource.data != null) {
                            List<SearchResult> eventList = new ArrayList<>();
                            List<SearchResult> subscriptionList = new ArrayList<>();
                            // For result types [1, 2, 1], the first and third go to the event list
                            // and the second goes to the subscription list.
                            for (SearchResult searchResult : listResource.data) {
                                // 结果类型为1的是事件，其余为订阅
                                if (searchResult.getResultType() == 1){
                                    eventList.add(searchResult);
                                }else {
                                    subscriptionList.add(searchResult);
                                }
                            }
                            // An empty event list hides its RecyclerView and keeps the old items.
                            // The subscription list is always replaced, even with an empty list,
                            // and never hidden here.
                            if (eventList.size()>0){
                                eventAdapter.setList(eventList);
                                searchEventListView.setVisibility(View.VISIBLE);
                            }else {
                                searchEventListView.setVisibility(View.GONE);
                            }
                            subscriptionAdapter.setList(subscriptionList);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.search_layout)
    void searchAreaNotPopBack(View v){
        LogUtils.i("搜索区域点击不关闭");
    }
}
