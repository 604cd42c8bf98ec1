/*
 * Shows the detail screen of one subscription and lets the user subscribe to it, open its existing
 * cases, or share it. create() stores the id in the arguments, initViews() waits for the enter
 * animation and then hands that id to the activity-scoped SubscriptionViewModel, and
 * onActivityCreated() registers three observers on that view model, tied to the view lifecycle.
 * Each SubscriptionDetail emission rebuilds the title, image, description, event rows, case rows
 * and button states, and rewires the share and subscribe listeners so they capture the newest
 * detail. Subscribing either opens CaseInputDialogFragment or builds a SubscriptionCase and passes
 * it to the view model. Each post or delete result that carries data reloads the detail and
 * refreshes the timeline, calendar and subscription-list view models. The loading overlay stays up
 * until an error, an image failure or a short delay after the image is set.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.AboutFragment;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.CaseInputDialogFragment;
import unnamed.CellBorderUtils;
import unnamed.DeviceUtils;
import unnamed.ImageUrlUtils;
import unnamed.HostSettings;
import unnamed.MmkvHelper;
import unnamed.ShareDialogFragment;
import unnamed.SubscriptionViewModel;
import unnamed.TimelineViewModel;
import unnamed.CreationExtras;
import unnamed.UpdateManager;
import unnamed.CreationExtrasUtils;
import unnamed.ViewBackgroundUtils;
import unnamed.LiveDataObserver;

/**
 * Its view fields are assigned by SubscriptionDetailFragment_ViewBinding and set back to null by
 * its unbind().
 */
public class SubscriptionDetailFragment extends BaseFragment {

    @BindView(R.id.subscription_description)
    TextView subscriptionDescriptionView;
    @BindView(R.id.subscription_events)
    LinearLayout subscriptionEventsView;
    @BindView(R.id.subscription_cases_title)
    TextView subscriptionCaseTitle;
    @BindView(R.id.subscription_cases)
    LinearLayout subscriptionCasesView;
    @BindView(R.id.subscription_cases_list)
    ListView subscriptionCasesListView;

    @BindView(R.id.subscription_subscribe_button)
    TextView subscribeButton;

    @BindView(R.id.subscription_share_button)
    ImageView shareButtonView;
    @BindView(R.id.top_title)
    TextView topTitleTextView;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.expandedImage)
    ImageView expandedImageView;

    @BindView(R.id.subscription_content)
    LinearLayout subscriptionContent;
    @BindView(R.id.subscription_bottom_view)
    ConstraintLayout bottomButtonView;
    @BindView(R.id.subscription_unsupported_tip)
    TextView unsupportedTipView;

    @BindView(R.id.update_app_button)
    Button updateVersionBtn;

    /**
     * Loading overlay, hidden by three paths: a Resource with ERROR status, a failed image load,
     * or 500 ms after the image target receives a drawable.
     */
    @BindView(R.id.view_loading)
    RelativeLayout qmuiLoadingView;

    /**
     * Stores the id under "subscription_id", the same key reloadSuscription() checks and reads, so
     * the two must stay in sync.
     */
    public static SubscriptionDetailFragment create(int subscriptionId) {
        SubscriptionDetailFragment fragment = new SubscriptionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("subscription_id", subscriptionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * AppRepository is passed as the provider factory, and the view model is scoped to the
     * activity, so every call here and in the observers gets the same instance. If the arguments
     * lack the key, nothing is set. This runs after the enter animation and again after each post
     * or delete result that carries data.
     */
    private void reloadSuscription() {
        AppRepository appRepository =
                AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        if(getArguments() != null && getArguments().containsKey("subscription_id")) {
            subscriptionViewModel.setSubscriptionId(getArguments().getInt("subscription_id"));
        }
    }

    /**
     * The case id is "-1" when the subscribe button starts a new case, and the row's real case id
     * when an existing case is tapped. Request code 1 and this fragment as target let the dialog
     * address its result here.
     */
    private void showBottomPopup(String subscriptionCaseId) {
        CaseInputDialogFragment caseInputDialogFragment = CaseInputDialogFragment.getInstance(subscriptionCaseId);
        caseInputDialogFragment.setTargetFragment(this, 1);
        caseInputDialogFragment.show(getFragmentManager(), CaseInputDialogFragment.TAG);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_subscription_detail;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefault(this);
    }

    @Override
    public void initViews() {
        // The back button only delegates to L().
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L();
            }
        });
        // Setting the subscription id waits until the enter animation has run.
        runAfterAnimation(new Runnable() {
            @Override
            public void run() {
                reloadSuscription();
            }
        }, true);
    }

    /**
     * The observers use getViewLifecycleOwner(), so they stop receiving updates once the
     * fragment's view is destroyed. appRepository is captured by the post and delete observers
     * below.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepository =
                AppRepository.getInstance(getActivity().getApplication());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class);
        subscriptionViewModel.getObservableSubscriptionCase().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<SubscriptionDetail>>() {
            @Override
            public void onChanged(final Resource<SubscriptionDetail> result) {
                // An ERROR only hides the overlay. Data is checked separately, so an error
                // Resource that still carries data is rendered too.
                if(result.status == Resource.Status.ERROR) {
                    qmuiLoadingView.setVisibility(View.GONE);
                }
                if (result.data != null) {
                    SubscriptionDetail subscriptionDetail = result.data;

                    // The version gate runs only when a compatible version is given. For an
                    // unsupported device it hides the content and the bottom bar and shows the tip
                    // and the update button. Rendering below still fills the hidden views.
                    if(!TextUtils.isEmpty(subscriptionDetail.getCompatibleAppVersion())) {
                        if(!DeviceUtils.checkSupportSubscription(subscriptionDetail.getCompatibleAppVersion())) {
                            subscriptionContent.setVisibility(View.GONE);
                            bottomButtonView.setVisibility(View.GONE);
                            unsupportedTipView.setVisibility(View.VISIBLE);
                            updateVersionBtn.setVisibility(View.VISIBLE);
                            updateVersionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds an update check against "appversion_manual.json" on
                                    // the update host, parsed with
                                    // AboutFragment.LocalUpdateParser.
                                    UpdateManager.newBuild(CalendarHelper.getContext()).updateUrl(HostSettings.host(R.string.update_host) + "appversion_manual.json").updateParser(new AboutFragment.LocalUpdateParser()).update();
                                }
                            });
                        }
                    }

                    // The font is read from assets again on every emission.
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSerifSC-Black.otf");
                    topTitleTextView.setTypeface(tf);
                    topTitleTextView.setText(subscriptionDetail.getSubscriptionTitle());
                    // The image URL is passed through clipPictureWithQiniuApi with the given
                    // processing string. The timeout 10 * 60 * 1000 is 600,000 ms, ten minutes.
                    // Both listener methods return false, so Glide keeps its default handling and
                    // the target below still gets the resource.
                    Glide.with(CalendarHelper.getContext()).load(ImageUrlUtils.clipPictureWithQiniuApi(subscriptionDetail.getSubscriptionImageUrl(), "imageView2/1/w/800/h/600/format/jpg/q/75|imageslim")).apply(RequestOptions.timeoutOf(10 * 60 * 1000)).placeholder(R.drawable.subplaceholder).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            qmuiLoadingView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new ImageViewTarget<Drawable>(expandedImageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            expandedImageView.setImageDrawable(resource);
                            expandedImageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    qmuiLoadingView.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    });
                    subscriptionDescriptionView.setText(subscriptionDetail.getSubscriptionDescription());
                    // Event rows are rebuilt from scratch on each emission. When getEvents() is
                    // null, the rows from the previous emission stay. Rows are inflated with
                    // attachToRoot false, so the parent only supplies layout params and addView
                    // attaches them.
                    if (subscriptionDetail.getEvents() != null) {
                        subscriptionEventsView.removeAllViews();
                        for (SubscriptionEvent event : subscriptionDetail.getEvents()) {
                            View subscriptionEventView = LayoutInflater.from(getContext()).inflate(R.layout.subscription_detail_event_view, subscriptionEventsView, false);
                            TextView eventTitle = subscriptionEventView.findViewById(R.id.case_event_title);
                            TextView eventTime = subscriptionEventView.findViewById(R.id.case_event_time);
                            TextView eventReminder = subscriptionEventView.findViewById(R.id.case_event_reminder);
                            eventTitle.setText(event.getEventTitle());
                            eventTime.setText(event.getEventDateDescription());
                            eventReminder.setText(event.getReminderDescription());
                            subscriptionEventsView.addView(subscriptionEventView);
                        }
                    }

                    // Case rows are added directly to the subscriptionCasesView LinearLayout, with
                    // CaseListAdapter used only as a row factory. An empty or null list hides both
                    // the section and its title.
                    if(subscriptionDetail.getSubscriptionCaseList() != null && subscriptionDetail.getSubscriptionCaseList().size() > 0) {
                        subscriptionCasesView.removeAllViews();
                        subscriptionCasesView.setVisibility(View.VISIBLE);
                        subscriptionCaseTitle.setVisibility(View.VISIBLE);
                        CaseListAdapter caseListAdapter = new CaseListAdapter(subscriptionDetail);
                        for (int i = 0; i < caseListAdapter.getCount(); i++) {
                            subscriptionCasesView.addView(caseListAdapter.getView(i, subscriptionCasesView));
                        }
                    }
                    else {
                        subscriptionCasesView.setVisibility(View.GONE);
                        subscriptionCaseTitle.setVisibility(View.GONE);
                    }

                    // The listener is replaced on each emission, so the share dialog always
                    // receives the detail shown last.
                    shareButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDialogFragment shareDialogFragment = ShareDialogFragment.getInstance(getContext());
                            shareDialogFragment.setSubscription(subscriptionDetail);
                            shareDialogFragment.setTargetFragment(SubscriptionDetailFragment.this, 1);
                            shareDialogFragment.show(getFragmentManager(), ShareDialogFragment.TAG);
                        }
                    });

                    // The button is disabled and styled as already subscribed only when multi is 1
                    // and at least one case exists. For example, multi 1 with zero cases, or multi
                    // 0 with three cases, both take the enabled branch.
                    if (subscriptionDetail.getMulti() == 1 && subscriptionDetail.getSubscriptionCaseList() != null && subscriptionDetail.getSubscriptionCaseList().size() > 0) {
                        subscribeButton.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorBackground));
                        subscribeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.colorFore));
                        subscribeButton.setEnabled(false);
                        subscribeButton.setText(getContext().getString(R.string.subscription_subscribed));
                        ViewBackgroundUtils.setBackgroundKeepingPadding(subscribeButton, R.drawable.bg_gray_with_double_border);
                    } else {
                        subscribeButton.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorTheme));
                        subscribeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.colorReverse));
                        subscribeButton.setEnabled(true);
                        subscribeButton.setText(getContext().getString(R.string.button_subscribe));
                    }
                    // A template with any inputs needs user entry, so the dialog opens for a new
                    // case ("-1"). Otherwise the case is built here and posted without a dialog.
                    subscribeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (subscriptionDetail != null) {
                                if (subscriptionDetail.getSubscriptionInputs() != null && subscriptionDetail.getSubscriptionInputs().size() > 0)
                                    showBottomPopup("-1");
                                else {
                                    SubscriptionCase subscriptionCase = new SubscriptionCase();
                                    // The user id is read from MMKV under the key "mmkv_user_uin"
                                    // and copied onto every event.
                                    String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                                    subscriptionCase.setSubscriptionCaseId("-1");
                                    subscriptionCase.setSubscriptionId(subscriptionDetail.getSubscriptionId() + "");
                                    subscriptionCase.setSubscriptionCaseTitle(subscriptionDetail.getSubscriptionTitle());
                                    if (subscriptionDetail.getEvents() != null)
                                    for (SubscriptionEvent subscriptionEvent : subscriptionDetail.getEvents()) {
                                        // The events of the detail are changed in place.
                                        // subsEventType 0 maps to eventType 1 and 1 maps to 2, and
                                        // any other value leaves eventType as it was.
                                        // subsEventType itself is not changed, so a second tap
                                        // gives the same values.
                                        if (subscriptionEvent.getSubsEventType() == 0)
                                            subscriptionEvent.setEventType(1);
                                        else if (subscriptionEvent.getSubsEventType() == 1)
                                            subscriptionEvent.setEventType(2);
                                        subscriptionEvent.setUserId(userId);
                                        subscriptionEvent.setSubscriptionEventId(subscriptionEvent.getEventId());
                                        subscriptionEvent.setEventSource(1);
                                        subscriptionEvent.setStatus(1);
                                        subscriptionEvent.setSubscriptionId(subscriptionDetail.getSubscriptionId());
                                        subscriptionEvent.setSubscriptionCaseTitle(subscriptionCase.getSubscriptionCaseTitle());
                                    }
                                    // The same event list held by the detail becomes the case's
                                    // event list.
                                    subscriptionCase.setEventCases(subscriptionDetail.getEvents());
                                    // Hands the new case to the view model. Its outcome arrives
                                    // through the getPostResult() observer below.
                                    subscriptionViewModel.setSubscriptionCaseLiveData(subscriptionCase);
                                }
                            }
                        }
                    });
                }
            }
        });

        subscriptionViewModel.getPostResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<SubscriptionCase>>() {
            @Override
            public void onChanged(Resource<SubscriptionCase> resource) {
                // Logs on every emission, including ones whose data is null.
                LogUtils.i("getPostResult  create case success");
                SubscriptionCase subscriptionCase = resource.data;
                // Only a result carrying data refreshes anything. Reload comes first, then the
                // timeline data source, calendar entry and subscription list in the
                // activity-scoped view models.
                if (subscriptionCase != null) {
                    reloadSuscription();
                    ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class).invalidateDataSource();
                    ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class).setEnterCalendarLiveData();
                    ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class).initSubscriptionList();
                }
            }
        });

        // Same refresh sequence as for the post result, triggered by a delete response that
        // carries data.
        subscriptionViewModel.getDeleteResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> resource) {
                ServerResponse serverResponse = resource.data;
                if (serverResponse != null) {
                    reloadSuscription();
                    ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class).invalidateDataSource();
                    ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class).setEnterCalendarLiveData();
                    ViewModelProviders.of(getActivity(), appRepository).get(SubscriptionViewModel.class).initSubscriptionList();
                }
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
    public void onDestroy() {
        super.onDestroy();
        // Makes the loading overlay visible again as the fragment is destroyed.
        qmuiLoadingView.setVisibility(View.VISIBLE);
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
    public void loadData() {

    }

    /**
     * Mirrors the names of Adapter methods without implementing Adapter. The fragment calls
     * getCount() and getView() to build rows by hand.
     */
    class CaseListAdapter {
        private List<SubscriptionCase> subscriptionCases;
        private SubscriptionDetail subscriptionDetail;

        public CaseListAdapter(List<SubscriptionCase> subscriptionCases) {
            this.subscriptionCases = subscriptionCases;
        }

        /**
         * This constructor also keeps the detail, which getView() needs for the template version.
         */
        public CaseListAdapter(SubscriptionDetail subscriptionDetail) {
            this.subscriptionDetail = subscriptionDetail;
            this.subscriptionCases = subscriptionDetail.getSubscriptionCaseList();
        }

        public int getCount() {
            return subscriptionCases.size();
        }

        public Object getItem(int position) {
            return subscriptionCases.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, ViewGroup viewGroup) {
            final SubscriptionCase subscriptionCase = subscriptionCases.get(position);
            View subscriptionCaseView = null;
            // The row is inflated against subscriptionCasesView, with attachToRoot false; the
            // caller adds it.
            subscriptionCaseView = LayoutInflater.from(getContext()).inflate(R.layout.subscription_detail_case_view, subscriptionCasesView, false);
            TextView caseTitleTextView = subscriptionCaseView.findViewById(R.id.subscription_case_title);
            caseTitleTextView.setText(subscriptionCase.getSubscriptionCaseTitle());
            LogUtils.i("caseVersion: %s, templateVersion:%s", subscriptionCase.getSubscriptionCaseVersion(), subscriptionDetail.getSubscriptionTemplateVersion());
            // The dot is shown when compareVersion(caseVersion, templateVersion) is negative and
            // hidden otherwise. If either version is null, the dot keeps whatever visibility the
            // layout gives it.
            if(subscriptionCase.getSubscriptionCaseVersion() != null && subscriptionDetail.getSubscriptionTemplateVersion() != null) {
                if (DeviceUtils.compareVersion(subscriptionCase.getSubscriptionCaseVersion(), subscriptionDetail.getSubscriptionTemplateVersion()) < 0)
                    subscriptionCaseView.findViewById(R.id.case_item_tips_dot).setVisibility(View.VISIBLE);
                else subscriptionCaseView.findViewById(R.id.case_item_tips_dot).setVisibility(View.GONE);
            }
            // Receives the whole list and the row position along with the row view and 1.
            CellBorderUtils.addListCellBorder(subscriptionCaseView, subscriptionCases, position, 1);
            // Tapping a row opens the input dialog for that case's id.
            subscriptionCaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomPopup(subscriptionCase.getSubscriptionCaseId());
                }
            });
            return subscriptionCaseView;
        }
    }



}
