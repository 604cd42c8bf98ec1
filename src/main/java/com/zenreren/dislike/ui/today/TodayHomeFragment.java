/*
 * Drives the today timeline screen. It loads a 31-day window of daily timelines starting
 * yesterday, shows them through a drag-and-drop wrapper around the adapter, and moves the window
 * by 31-day pages when the adapter asks for earlier or later data. Load state travels through
 * activity-scoped LiveData: a positive value on getLoadServerData starts a fetch, and the fetch
 * sets a loading status. That status hides or shows the loading and error pages, applies the theme
 * background, or, on a rejected ticket, clears login keys and runs a re-login that resets stored
 * settings. A long press on the floating button starts speech input once recording permission is
 * granted, and lifting the finger outside the left-half cancel area opens event creation with the
 * recognized title and date-time.
 */
package com.zenreren.dislike.ui.today;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.speech.EventListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.mmkv.MMKV;
import com.time.nlp.TimeNormalizer;
import com.time.nlp.TimeUnit;
import com.time.nlp.stringPreHandlingModule;
import com.zenreren.dislike.arch.state.StatePageLayout;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.SearchEventFragment;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.view.HomeSwitchPopup;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.SpeechBean;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AccountResponse;
import unnamed.CalendarHelper;
import unnamed.BaseFragment;
import unnamed.EventDateUtils;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.DensityUtils;
import unnamed.DragAndDropManager;
import unnamed.GestureHelper;
import unnamed.MmkvHelper;
import unnamed.LoginViewModel;
import unnamed.LiveDataObserver;
import unnamed.PermissionHelper;
import unnamed.SameViewChangeAnimator;
import unnamed.ScreenshotHelper;
import unnamed.SpeechRecognizerClient;
import unnamed.SpeechRecognizerHelper;
import unnamed.SubscriptionViewModel;
import unnamed.AppRepository;
import unnamed.TimelinePagedDataSource;
import unnamed.TimelineViewModel;
import unnamed.UserInfoViewModel;
import unnamed.CreationExtrasUtils;
import unnamed.WrappedAdapterUtils;

/**
 * Implements the speech EventListener so recognition results arrive in onEvent, and the gesture
 * listener so GestureHelper can report long presses and scrolls made on the floating button.
 */
public class TodayHomeFragment extends BaseFragment
        implements EventListener, GestureDetector.OnGestureListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floating_create)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.not_login_tip)
    TextView notLoginTipView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both state pages are built lazily: the loading page in onCreate, only when arriving from the
     * splash screen, and the error page once in onActivityCreated. Every use null-checks them.
     */
    StatePageLayout loadingLayout;
    StatePageLayout errorLayout;
    private boolean isEnabled = true;
    private TimelineListAdapter timelineAdapter;
    /**
     * The drag-and-drop wrapper around timelineAdapter, which is what the RecyclerView actually
     * holds; it and dragManager are released and rebuilt on every full load.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private LinearLayoutManagerWithScrollTop layoutManager;
    private DragAndDropManager dragManager;
    private GestureHelper touchHelper;
    private SpeechPopup speechPopup;
    private int selectedPosition = 0;
    /**
     * Set by onScroll while the finger travels over the button; while true, ACTION_MOVE skips
     * cancel-area tracking, and ACTION_UP clears it.
     */
    private boolean isScrolling = false;
    /**
     * True from a granted permission until ACTION_UP; it gates stopping, popup dismissal and event
     * creation, so a plain tap on the button does none of them.
     */
    private boolean isSpeechActive = false;
    /**
     * True while the finger is over the left half of the screen during speech; ACTION_UP then
     * discards the recognized result.
     */
    private boolean isInCancelArea = false;
    /**
     * Together with isCancelViewAnimating, this makes scaleCancelView and recoverCancelView run
     * once per crossing of the screen midline rather than on every move event.
     */
    private boolean isCancelViewNormal = true;
    private boolean isCancelViewAnimating = true;
    /**
     * Inclusive edges of the loaded window, as date strings from EventDateUtils; the first load
     * sets both, and each page call moves one of them by 31 days before its request completes.
     */
    private String rangeStartDate;
    private String rangeEndDate;
    private ImageButton switchButton;
    private TimeNormalizer timeNormalizer;
    /**
     * Recognized date and time as "yyyy-MM-dd H:mm", written by onEvent, split at the space on
     * ACTION_UP, and reset to empty afterwards.
     */
    private String speechDateTime;
    /**
     * Recognized text with its first time expression removed, used as the new event's title.
     */
    private String eventTitle;
    private HomeSwitchPopup switchPopup;
    /**
     * Created in initViews only when absent; onDestroy releases it and sets it back to null.
     */
    protected SpeechRecognizerHelper speechRecognizer = null;
    /**
     * Read through isScrollIdle; true only while the list's scroll state is idle.
     */
    private boolean scrollIdle = true;


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling both count as not idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollIdle = true;
            } else {
                scrollIdle = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Holds the layout manager state across the adapter swap in the initial fetch.
     */
    private Parcelable savedLayoutState;

    /**
     * Called from onLongPress. Speech starts only inside the success callback, so a denial leaves
     * isSpeechActive false and ACTION_UP then skips all speech handling.
     */
    private void initPermission() {
        PermissionHelper.requestPermissions(this, Arrays.asList(
                new String[]{Manifest.permission.RECORD_AUDIO}),
                "录音",
                "语音录入事件",
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void success() {
                        // Set before the popup and recognizer start, so the touch listener already
                        // treats the ongoing gesture as a speech session when the finger moves or
                        // lifts.
                        isSpeechActive = true;
                        speechPopup = new SpeechPopup(getContext());
                        speechPopup
                                .setBackground(null)  //设置背景
                                .setFitSize(false)
                                .setBlurBackgroundEnable(true)  //设置背景模糊效果
                                .showPopupWindow();
                        // Recognition starts after the popup exists, so onEvent has a speechPopup
                        // to write into.
                        start();
                    }

                    @Override
                    public void fail() {
                    }
                });
    }

    /**
     * Moves the window forward by one page. If the end is day E, days E+1..E+31 are requested and
     * the end becomes E+31 before the response arrives, and E again if the request fails.
     */
    private void loadFuture() {
        // The TimelineViewModel is activity-scoped, so this is the same instance the initial load
        // and the observers in onActivityCreated use.
        AppRepository factory = AppRepository.getInstance(
                getActivity().getApplication());
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TimelineViewModel.class);
        // Kept so a failed request can undo the window change made below.
        String previousEnd = rangeEndDate;
        String startTime = EventDateUtils.getIntervalDayStr(rangeEndDate, 1);
        // The edge moves now, before the response, so a second call made before this one returns
        // requests the following page instead of the same one.
        rangeEndDate = EventDateUtils.getIntervalDayStr(startTime, 30);
        String endTime = rangeEndDate;
        timelineViewModel.getTimelinePaged(startTime, rangeEndDate)
                .enqueue(new Callback<List<DailyTimeline>>() {

                    @Override
                    public void onResponse(Call<List<DailyTimeline>> call,
                            Response<List<DailyTimeline>> response) {
                        List<UserTimeline> userTimelineList = TimelinePagedDataSource.convertToTimelineList(
                                response.body());
                        // The converted rows go to the adapter's loadFuture, since this page
                        // covers dates after the current end.
                        timelineAdapter.loadFuture(userTimelineList);
                    }

                    @Override
                    public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                        // Rolls back only when no later call has moved the edge further. For
                        // example, with the end at E, two calls move it to E+31 and then E+62; if
                        // the first fails, its endTime E+31 no longer equals E+62, so the second
                        // page's edge is kept.
                        if (endTime.equals(rangeEndDate)) {
                            rangeEndDate = previousEnd;
                        }
                    }
                });
    }

    /**
     * Moves the window back by one page. If the start is day S, days S-31..S-1 are requested and
     * the start becomes S-31 before the response arrives, and S again if the request fails.
     */
    private void loadPrevious() {
        LogUtils.i("开始拉取今日之前的数据");
        AppRepository factory = AppRepository.getInstance(
                getActivity().getApplication());
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TimelineViewModel.class);

        // Mirrors loadFuture on the start edge: the old start is kept for rollback on failure.
        String previousStart = rangeStartDate;
        String endTime = EventDateUtils.getIntervalDayStr(rangeStartDate, -1);
        // Moved before the request for the same reason as in loadFuture.
        rangeStartDate = EventDateUtils.getIntervalDayStr(endTime, -30);
        String startTime = rangeStartDate;
        timelineViewModel.getTimelinePaged(rangeStartDate, endTime)
                .enqueue(new Callback<List<DailyTimeline>>() {

                    @Override
                    public void onResponse(Call<List<DailyTimeline>> call,
                            Response<List<DailyTimeline>> response) {
                        List<UserTimeline> userTimelineList = TimelinePagedDataSource.convertToTimelineList(
                                response.body());
                        // Rows go to loadPast rather than loadFuture, since this page covers dates
                        // before the current start.
                        timelineAdapter.loadPast(userTimelineList);
                    }

                    @Override
                    public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                        // Same guard as in loadFuture: if a later overlapping call moved the start
                        // further, that edge is kept.
                        if (startTime.equals(rangeStartDate)) {
                            rangeStartDate = previousStart;
                        }
                    }
                });
    }

    /**
     * Normalizes recognized text before it becomes a title. Runs of whitespace and runs of the
     * character 的 are removed, then the library's numberTranslator rewrites the numbers. In
     * onEvent, the time expression is removed from this normalized text, not from the raw result.
     */
    private String preHandling(String sentence) {
        sentence = stringPreHandlingModule.delKeyword(sentence, "\\s+");//去除空格
        sentence = stringPreHandlingModule.delKeyword(sentence, "[的]+");//去除的
        sentence = stringPreHandlingModule.numberTranslator(sentence);//数字处理
        return sentence;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_today_home;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }

    /**
     * Left empty; fetching is driven through getLoadServerData, which onCreate and the error
     * page's retry post to.
     */
    @Override
    public void loadData() {

    }

    /**
     * Builds one parameter map and uses it twice. A new SpeechRecognizerClient first checks
     * recognition with it and reports back through the handler, then the shared speechRecognizer
     * starts with the same map. LinkedHashMap keeps the parameters in insertion order.
     */
    @SuppressLint("HandlerLeak")
    private void start() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pid", 1537);
        params.put("accept-audio-volume", false);
        params.put("disable-punctuation", true);
        params.put("vad", "dnn");
        params.put("vad.endpoint-timeout", 2000);

        SpeechRecognizerClient speechRecognizerClient = new SpeechRecognizerClient(getContext(),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only message code 100 is handled, with the client itself as msg.obj;
                        // other codes are ignored.
                        if (msg.what == 100) {
                            SpeechRecognizerClient performer = (SpeechRecognizerClient) msg.obj;
                            // The message is read while holding the client's lock.
                            synchronized (performer) {
                                String errorPrompt = performer.obtainErrorMessage();
                                // There are three outcomes, chosen by the message text: a
                                // congratulation message is only logged, a message about
                                // permissions asks the user to enable recording in settings, and
                                // anything else shows a generic error toast.
                                if (errorPrompt.contains("恭喜")) {
                                    LogUtils.i("AutoCheckMessage", errorPrompt);
                                } else if (errorPrompt.contains("权限")) {
                                    ToastUtils.showLong(
                                            "语音识别功能需要开启录音权限，请前往设置手动开启");
                                } else {
                                    ToastUtils.showLong("未知错误，请联系 Dislike 客服人员");
                                }


                            }

                        }
                    }

                }, true);

        SpeechRecognizerClient client = speechRecognizerClient;
        // The check runs on the new client before the shared recognizer starts; its result comes
        // back only through the handler above.
        client.checkAsr(params);

        speechRecognizer.start(params);
    }

    private void stop() {
        // Called on ACTION_UP and from onPause to end the current recognition through the shared
        // helper.
        speechRecognizer.stop();
    }

    /**
     * Re-login path for a rejected ticket, called from the WRONGTICKET branch after the psk info
     * and login type 0 are set on the same activity-scoped LoginViewModel. It waits for the
     * new-account LiveData. Once that carries data, it stores the temporary uin and the captured
     * UUID as the ticket, writes default reminder times and sets membership to 0. It then reloads
     * the home UI and refreshes the timeline, calendar, subscription and user-info view models, in
     * that order.
     */
    private void ticketErroeRelogin() {
        MMKV mmkv = MmkvHelper.getMMKV();
        AppRepository factory2 = AppRepository.getInstance(
                getActivity().getApplication());
        LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), factory2)
                .get(LoginViewModel.class);
        // Captured when the observer is registered and written as the login ticket when the
        // account arrives.
        String current_ticket = CalendarHelper.getUUID();
        loginViewModel.getNewAccountLiveData()
                .observe(this, (accountResponseResource -> {
                    // Emissions without data are ignored, so only a completed account response
                    // resets local state.
                    if (accountResponseResource.data != null) {
                        LogUtils.i("Logout AccountManager getNewAccountLiveData onchange");
                        mmkv.encode("mmkv_user_uin",
                                ((AccountResponse) accountResponseResource.data).getTmp_uin());
                        String session_key = mmkv.decodeString(
                                "mmkv_user_session_key");
                        // Only whether the session key is present is logged, never its value.
                        LogUtils.i("decoding psk, present: %s", !TextUtils.isEmpty(session_key));
                        mmkv.encode("mmkv_user_login_ticker", current_ticket);
                        LogUtils.i("get user uin from server store to kv , uin is %s",
                                ((AccountResponse) accountResponseResource.data).getTmp_uin());
                        mmkv.encode("mmkv_user_morning_reminder", "9:00");
                        mmkv.encode("mmkv_user_evening_reminder", "20:00");
                        LogUtils.i("用户退出登录后开始调用reloadHomeUI方法");
                        CalendarHelper.setMembershipType(0);
                        // The home UI is reloaded only if the host activity implements
                        // MainTabCallback.
                        if (getActivity() instanceof MainTabCallback) {
                            ((MainTabCallback) getActivity()).reloadHomeUI();
                        }

                        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), factory2)
                                .get(TimelineViewModel.class);
                        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), factory2)
                                .get(CalendarViewModel.class);
                        // All of these view models come from the activity scope, so other screens
                        // sharing them also see the data for the new account.
                        timelineViewModel.invalidateDataSource();
                        calendarViewModel.setEnterCalendarLiveData();

                        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), factory2)
                                .get(SubscriptionViewModel.class);
                        subscriptionViewModel.initSubscriptionList();

                        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), factory2)
                                .get(UserInfoViewModel.class);
                        userInfoViewModel.setUserInfoUpdateLiveData();
                    }
                }));
    }

    /**
     * Decides the not-logged-in tip's visibility from two stored values. A positive login flag
     * hides it. Otherwise the tip is shown if it was never closed (stored close time 0, which
     * decodeLong also returns when the key is absent) or if the last close was more than seven
     * days ago. If it was closed within the last seven days, its visibility is left as it is. The
     * tip's click handler in initViews writes the close time.
     */
    public void initNotLoginTip() {
        MMKV mmapApp = MmkvHelper.getMMKV();
        int userLoginFlag = mmapApp.decodeInt(
                "mmkv_user_weixin_login");
        long lastCheckoutTime = mmapApp.decodeLong(
                "mmkv_last_close_not_login_date");
        if (userLoginFlag > 0) {
            notLoginTipView.setVisibility(View.GONE);
        } else {
//            if not logged in and the tip was closed more than seven days ago, show it again
            LogUtils.i("notLoginTip lastCheckoutTime is %s", lastCheckoutTime);
            Date todayDate = new Date();
            long dateInterval;
            if (lastCheckoutTime > 0) {
                dateInterval = todayDate.getTime() - lastCheckoutTime;
                LogUtils.i("notLoginTip last checkupdate interval is %s", dateInterval);
                // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int, so the product does not
                // overflow before the long comparison. For example, a close eight days ago gives
                // 691,200,000, which is greater, so the tip shows.
                if (dateInterval > 7 * 24 * 60 * 60 * 1000) {
                    LogUtils.i("lastCheckoutTime is outof 3 days, show tip");
                    notLoginTipView.setVisibility(View.VISIBLE);
                }
            } else {
                //tip was never closed
                notLoginTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up the toolbar search and switch buttons, the floating button's click and touch
     * handling, the speech and gesture helpers, and the tip. The list, its adapter and all
     * observers are set up later, in onActivityCreated.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        LogUtils.i("TodayHome-INIT initViews");


        toolbar.setCenterTitle(R.string.tab_today);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        ImageButton searchImageButton = toolbar
                .addRightImageButton(R.drawable.icon_search);
        searchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen receives a bitmap of the current root view, taken before the
                // new fragment starts.
                Bitmap screenShot = ScreenshotHelper.getInstance()
                        .takeScreenShotOfRootView(view);
                SearchEventFragment searchTodayFragment = SearchEventFragment
                        .create(screenShot);
                startFragment(searchTodayFragment);

            }
        });

        // The switch popup is built once here, with item 1 hidden; 0x000000 as an ARGB color has
        // zero alpha, so the popup background is fully transparent.
        switchPopup = new HomeSwitchPopup(getContext());
        switchPopup.setMinWidth(DensityUtils.dp2px(160.0F));
        switchPopup.setShowItem(1, false);
        switchPopup.setBackgroundColor(0x000000);

        switchButton = toolbar.addLeftImageButton(R.drawable.ic_switch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPopup.showPopupWindow(switchButton);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens event creation with id "-1", the same id the speech path passes
                // along with its date, time and title.
                CreateEventNewFragment createEventNewFragment = CreateEventNewFragment
                        .create("-1");
                startFragment(createEventNewFragment);
            }
        });

        // Created only when absent, so recreating the view keeps the existing recognizer.
        if (speechRecognizer == null) {
            speechRecognizer = new SpeechRecognizerHelper(getContext(),
                    this);
        }

        // GestureHelper reports to this fragment's OnGestureListener methods and is fed from the
        // touch listener below; its onLongPress is what starts the permission and speech flow.
        touchHelper = new GestureHelper(getContext(), this);

        timeNormalizer = new TimeNormalizer(getContext());
        // The listener returns false, so the button still processes each event itself and its
        // click listener still fires on a tap; every event is also passed to touchHelper.
        floatingActionButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On lift, all gesture flags are reset first, whether or not speech ran.
                isScrolling = false;
                isCancelViewNormal = true;
                isCancelViewAnimating = true;
                if (isSpeechActive) {
                    // Recognition is stopped and the popup closed before the stored result is
                    // read.
                    stop();
                    speechPopup.dismiss();

                    if (!isInCancelArea) {
                        String dataText = "";
                        String timeText = "";
                        // The date-time is used only when splitting at spaces gives at least two
                        // parts, so "yyyy-MM-dd H:mm" yields the date part and the time part;
                        // otherwise both stay empty.
                        if (!TextUtils.isEmpty(speechDateTime)
                                && TextUtils.split(speechDateTime, " ").length > 1) {
                            dataText = TextUtils.split(speechDateTime, " ")[0];
                            timeText = TextUtils.split(speechDateTime, " ")[1];
                        }
                        // An event screen opens if either a date or a title was recognized; with
                        // only a title, the date and time are passed as empty strings.
                        if (!TextUtils.isEmpty(dataText) || !TextUtils
                                .isEmpty(eventTitle)) {
                            CreateEventNewFragment createEventNewFragment = CreateEventNewFragment
                                    .createWithDate(dataText, "-1", timeText,
                                            eventTitle);
                            startFragment(createEventNewFragment);
                        }

                    }
                    // Results and flags are cleared so the next long press starts from empty
                    // values.
                    speechDateTime = "";
                    eventTitle = "";
                    isSpeechActive = false;
                    isInCancelArea = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Cancel tracking runs only during speech, and only while the gesture detector has
                // not reported a scroll.
                if (!isScrolling && isSpeechActive) {
                    // Raw coordinates are screen-relative, which matches a cancel area defined by
                    // the screen rather than the button. For example, on a screen 1080 pixels
                    // wide, any x below 540 counts as cancel.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // left half of the screen is the cancel area
                    if (x < ScreenUtils.getScreenWidth() / 2) {
                        isInCancelArea = true;
                        // Scales the cancel view only on entry, while it is still in its normal
                        // state.
                        if (isCancelViewNormal) {
                            speechPopup.scaleCancelView();
                            isCancelViewNormal = false;
                            isCancelViewAnimating = true;
                        }
                    } else {
                        isInCancelArea = false;
                        if (!isCancelViewNormal) {
                            // Recovers the view once on leaving; isCancelViewAnimating is set on
                            // entry and cleared here, so further moves on the right side do
                            // nothing.
                            if (isCancelViewAnimating) {
                                speechPopup.recoverCancelView();
                                isCancelViewAnimating = false;
                                isCancelViewNormal = true;
                            }
                        }
                    }
                }
            }
            // Down, move and up events all reach the gesture detector, which is what produces
            // onLongPress and onScroll.
            touchHelper.onTouchEvent(event);
            return false;
        });

        setListeners();
        initNotLoginTip();
        notLoginTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKV mmapApp = MmkvHelper.getMMKV();
                // The stored close time is what initNotLoginTip later measures against the
                // seven-day limit.
                mmapApp.encode("mmkv_last_close_not_login_date",
                        new Date().getTime());
                notLoginTipView.setVisibility(View.GONE);
            }
        });
    }

    public boolean isScrollIdle() {
        return scrollIdle;
    }

    /**
     * Sets the toolbar switch visibility and the list background from the local user setting, then
     * asks the activity to change its cat theme. It runs from onResume and on each SUCCESS loading
     * status. It returns at once when the fragment is not added, because the resource and context
     * calls below need an attached fragment.
     */
    public void loadThemeAndUi() {
        if (!isAdded()) {
            return;
        }


        Drawable defaultDrawable = null;
        UserSetting userSetting = CalendarHelper.getUserLocalSetting();
        // switchButton is null until initViews has run; members who show the calendar on a tab get
        // no switch button.
        if (switchButton != null) {
            if (CalendarHelper.isUserMembership() && userSetting.isShowCalendarOnTab()) {
                switchButton.setVisibility(View.GONE);
            } else {
                switchButton.setVisibility(View.VISIBLE);
            }
        }

        LogUtils.i("开始设置主题背景");
        defaultDrawable = getResources().getDrawable(
                R.color.colorBackgroundHome);
        String themeId = userSetting.getThemeDrawableId();
        // An empty theme id is replaced by the default and saved back, so later calls find a
        // stored value.
        if (TextUtils.isEmpty(themeId)) {
            themeId = "themeworldmap";
            userSetting.setThemeDrawableId(themeId);
            CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
        }
        int drawableLocalId = 0;
        if (!TextUtils.isEmpty(themeId)) {
            // Resolves the theme id as a drawable resource name; getIdentifier returns 0 when no
            // such drawable exists, which leads to the plain background.
            drawableLocalId = getResources().getIdentifier(
                    themeId, "drawable", getContext().getPackageName());
            // For non-members, a theme whose id contains "premium" is treated as missing, which
            // gives the plain background.
            if (!CalendarHelper.isUserMembership()) {
                if (themeId.contains("premium")) {
                    LogUtils.i("当前用户是会员");
                    drawableLocalId = 0;
                }
            }
        }

        // 本地图片
        if (drawableLocalId > 0 && drawableLocalId != R.drawable.themecat) {
            // Image themes other than themecat become a layer over the base color. The bitmap is
            // bottom-centered and clipped vertically, and its alpha of 0x33 (51 of 255, about 20
            // percent) lets the color show through. themecat gets the plain color here, while
            // changeCatTheme below runs for every theme.
            Bitmap bitmap = BitmapFactory.decodeResource(
                    getResources(), drawableLocalId);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                    getResources(), bitmap);
            bitmapDrawable.setGravity(
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL);
            Drawable[] drawables = {defaultDrawable, bitmapDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            bitmapDrawable.setAlpha(0x33);
            recyclerView.setBackground(layerDrawable);
        } else {
            recyclerView.setBackground(defaultDrawable);
        }

        if (getActivity() != null) {
            if (getActivity() instanceof MainTabCallback) {
                ((MainTabCallback) getActivity()).changeCatTheme();
            }
        }

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    /**
     * Sets up the list, the adapter and all LiveData observers. Most view models come from the
     * activity scope and are shared with other screens. For that reason, each observer registered
     * with the activity as owner is preceded by removeObservers for that owner. This drops every
     * observer that owner has on that LiveData, so a re-run leaves exactly one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("TodayHome-INIT onActivityCreated");

        AppRepository factory = AppRepository.getInstance(
                getActivity().getApplication());
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TimelineViewModel.class);
        // A new layout manager is made on each run; the same instance is used by scrollToToday and
        // by the delayed speed reset after the initial fetch.
        layoutManager = new LinearLayoutManagerWithScrollTop(
                getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(LoginViewModel.class);
        loginViewModel.getLoginType().observe(getActivity(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a positive login type is acted on, by hiding the tip; zero or less leaves
                // it as it is.
                if (integer > 0) {
                    if (notLoginTipView != null) {
                        notLoginTipView.setVisibility(View.GONE);
                    }

                }
            }
        });


        // The adapter is created once per fragment instance and survives view recreation, while
        // the postpone and scroll callbacks below are reattached on every run.
        if (timelineAdapter == null) {
            timelineAdapter = new TimelineListAdapter(getContext(),
                    timelineViewModel,
                    new TimelineListAdapter.ItemActionListener() {
                        @Override
                        public void onClick(UserTimeline userTimeline) {
                            // Rows with a subscription id open that subscription's detail and are
                            // unselected; other rows open the event editor with the row's event
                            // id.
                            if (!TextUtils.isEmpty(userTimeline.getSubscriptionId())) {
                                SubscriptionDetailFragment subscriptionDetailFragment = SubscriptionDetailFragment
                                        .create(Integer.valueOf(
                                                userTimeline.getSubscriptionId()));
                                startFragment(subscriptionDetailFragment);
                                userTimeline.setSelected(false);
                            } else {
                                CreateEventNewFragment createEventNewFragment = CreateEventNewFragment
                                        .create(userTimeline.getUserEventId());
                                startFragment(createEventNewFragment);
                            }
                        }

                        @Override
                        public void onClickNote(UserTimeline userTimeline) {
                            // Only a positive note id opens the note editor.
                            if (userTimeline.getNoteId() > 0) {
                                RichEditorFragment richEditorFragment = RichEditorFragment
                                        .create(userTimeline.getNoteId(),
                                                userTimeline.getUserEventId());
                                startFragment(richEditorFragment);
                            }
                        }

                        @Override
                        public void openApp(String scheme, String packageName) {

                            try {
                                // One scheme is opened through the package's launch intent with
                                // new-task and reset-task flags. If the package is not installed,
                                // getLaunchIntentForPackage returns null and setFlags throws,
                                // which lands in the catch below.
                                if ("cn.12306://".equals(scheme)) {
                                    //打开铁道部12306APP特殊场景处理
                                    Intent mIntent = getContext().getPackageManager()
                                            .getLaunchIntentForPackage(packageName);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    startActivity(mIntent);
                                } else {
                                    // Any other scheme is opened as a view intent on the URI; if
                                    // no activity matches, ActivityNotFoundException is thrown and
                                    // also caught below.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(scheme);
                                    intent.setData(content_url);
                                    startActivity(intent);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    // Any failure falls back to the store page for the package
                                    // through a market URI; if nothing handles that either, the
                                    // error is only printed.
                                    Uri marketUri = Uri
                                            .parse("market://details?id=" + packageName);
                                    Intent marketIntent = new Intent(
                                            "android.intent.action.VIEW", marketUri);
                                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void playSound(int userEventId) {
                            ((MainTabCallback) getActivity()).playSound(userEventId);
                        }
                    });
        }

        // Scoped to the fragment, unlike the activity-scoped TimelineViewModel above, so postpone
        // requests and their responses stay with this screen.
        TimelineViewModel postponeViewModel = ViewModelProviders
                .of(this, factory).get(TimelineViewModel.class);
        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(CalendarViewModel.class);
        // A one-element array lets the anonymous callback write a value that the response observer
        // reads later; it holds the postpone step of the row clicked last, which itemMoveNotify
        // then receives.
        int[] currentModifiedItemPosition = new int[1];
        timelineAdapter.setPostponeClickCallback(new TimelineListAdapter.PostponeClickCallback() {
            @Override
            public void onClick(UserTimeline userTimeline) {
                currentModifiedItemPosition[0] = userTimeline.getPostponeStep();
                postponeViewModel.setPostponeTimelineLiveData(
                        userTimeline);
            }
        });
        // Only a response with data triggers a refresh. With several postpones in flight, each
        // response uses the step of the latest click.
        postponeViewModel.getPostponseResponse()
                .observe(getViewLifecycleOwner(),
                        new LiveDataObserver<Resource<UserTimeline>>() {
                            @Override
                            public void onChanged(
                                    Resource<UserTimeline> userTimelineResource) {
                                if (userTimelineResource.data != null) {
                                    LogUtils.i("用户操作造成的回调，刷新界面");
                                    calendarViewModel.setEnterCalendarLiveData();
                                    timelineAdapter.itemMoveNotify(
                                            currentModifiedItemPosition[0]);
                                }
                            }
                        });

        // Paging hooks: the adapter asks for earlier or later pages, and each request moves one
        // edge of the window by 31 days.
        timelineAdapter.setScroolCallback(new TimelineListAdapter.ScrollCallback() {
            @Override
            public void loadFutureData() {
                loadFuture();
            }

            @Override
            public void loadPreviousData() {
                loadPrevious();
            }

            @Override
            public void firstLoadScrollFromYesterdayToToday() {

            }

            @Override
            public void onClick(int position, int timelineIndex) {
                if (timelineAdapter != null && recyclerView != null) {
                    // scrollBy takes pixel offsets, so the list moves vertically by timelineIndex
                    // pixels.
                    recyclerView.scrollBy(0, timelineIndex);
                }

            }
        });

        LogUtils.i("TodayHome-INIT getLoadingStatusLiveData start");
        // Observed with the activity as owner, so this observer stays active for as long as the
        // activity does, even when this fragment's view is gone.
        timelineViewModel.getLoadingStatusLiveData().removeObservers(getActivity());
        timelineViewModel.getLoadingStatusLiveData()
                .observe(getActivity(), new LiveDataObserver<Resource.Status>() {
                    @Override
                    public void onChanged(Resource.Status status) {
                        // SUCCESS hides both state pages and reapplies the theme; the initial
                        // fetch below sets it once the list is in place.
                        if (status.equals(Resource.Status.SUCCESS)) {
                            LogUtils.i("LodingTimeline Success");
                            if (errorLayout != null) {
                                errorLayout.hide();
                            }
                            if (loadingLayout != null) {
                                loadingLayout.hide();
                            }
                            loadThemeAndUi();
                        } else if (status.equals(Resource.Status.ERROR)) {
                            // On ERROR, the loading page gives way to the error page, whose retry
                            // posts 1 to getLoadServerData.
                            if (loadingLayout != null) {
                                loadingLayout.hide();
                            }
                            if (errorLayout != null) {
                                errorLayout.showError();
                            }
                            LogUtils.i("LodingTimeline error");
                        } else if (status.equals(Resource.Status.WRONGTICKET)) {
                            // On a rejected ticket, the local login keys are dropped, and the
                            // stored session key and the device UUID are handed to LoginViewModel
                            // before ticketErroeRelogin waits for a new account.
                            LogUtils.i("错误的ticket, 执行重新登录逻辑");
                            MMKV mmkv = MmkvHelper.getMMKV();
                            LoginViewModel loginViewModel = ViewModelProviders
                                    .of(getActivity(), factory)
                                    .get(LoginViewModel.class);

                            String current_ticket = CalendarHelper.getUUID();
                            String session_key = mmkv.decodeString(
                                    "mmkv_user_session_key");

                            // remove kv weixin login data
                            mmkv.remove("mmkv_user_weixin_login");
                            mmkv.remove("mmkv_user_nick_name");
                            mmkv.remove("mmkv_user_avatar");

                            // If a put throws, nothing after it in this block runs, and the
                            // loading page stays visible.
                            try {
                                JSONObject params = new JSONObject();
                                params.put("psk", session_key);
                                params.put("uid", current_ticket);

                                if (loadingLayout != null) {
                                    loadingLayout.hide();
                                }
                                loginViewModel.setPskInfoLiveData(params);
                                loginViewModel.setLoginType(0);
                                ticketErroeRelogin();
                            } catch (JSONException e) {
                                LogUtils.i(e.getMessage(), e);
                            }

                        }
                    }
                });
        timelineViewModel.getLoadServerData().removeObservers(getActivity());
        // Fetch trigger. A positive value starts the initial load of yesterday through
        // yesterday+30, which is 31 days. onCreate and the error page's retry post 1, and each
        // response posts -1, so a later registration of this observer, which receives the latest
        // value, does not fetch again.
        timelineViewModel.getLoadServerData()
                .observe(getActivity(), new LiveDataObserver<Integer>() {
                    @Override
                    public void onChanged(Integer status) {
                        LogUtils.i("服务器拉取数据 标示：%s", status);
                        if (status > 0) {
                            String start = EventDateUtils.getYesterDayDateStr();
                            rangeStartDate = start;
                            // For example, with yesterday as day Y the window is Y..Y+30, and
                            // later pages extend it from those two edges.
                            rangeEndDate = EventDateUtils.getIntervalDayStr(rangeStartDate, 30);

                            timelineViewModel
                                    .getTimelinePaged(rangeStartDate, rangeEndDate)
                                    .enqueue(new Callback<List<DailyTimeline>>() {
                                        @Override
                                        public void onResponse(Call<List<DailyTimeline>> call,
                                                Response<List<DailyTimeline>> response) {


                                            List<UserTimeline> userTimelineList = TimelinePagedDataSource
                                                    .convertToTimelineList(response.body());
                                            // Posted before the outcome is checked, so both
                                            // rejected and successful responses clear the trigger.
                                            timelineViewModel.getLoadServerData().postValue(-1);
                                            // A 401 code or a body that converts to null is
                                            // treated as a rejected ticket and handed to the
                                            // WRONGTICKET branch; nothing else in this callback
                                            // runs.
                                            if (response.code() == 401 || userTimelineList == null) {
                                                timelineViewModel.getLoadingStatusLiveData()
                                                        .setValue(Resource.Status.WRONGTICKET);
                                                return;
                                            }
                                            // A detached fragment skips the list work, which needs
                                            // a context and the view.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Date dateStart = EventDateUtils.getTodayStartDate();
                                            // Future calendar entries are deleted first. An entry
                                            // is then added for each row whose reminder time is
                                            // after the start of today, but only while the
                                            // reminder setting is on; rows without a reminder time
                                            // are skipped.
                                            CalendarHelper
                                                    .deleteFutureCalendarEvent(getContext());
                                            for (UserTimeline userTimeline : userTimelineList) {
                                                if (userTimeline.getReminderTime() != null
                                                        && userTimeline.getReminderTime().getTime()
                                                            > dateStart.getTime()) {
                                                    if (CalendarHelper.getReminderSetting()) {
                                                        LogUtils.i("写入日历eventDate: %s, eventTitle: %s  %s AppUtil.getReminderSetting()",
                                                                userTimeline.getEventDate(),
                                                                userTimeline.getEventTitle(),
                                                                CalendarHelper.getReminderSetting());

                                                        CalendarHelper
                                                                .addCalendarEvent(CalendarHelper
                                                                                .getContext(),
                                                                        userTimeline);
                                                    }
                                                }
                                            }

                                            // Kept to be restored once the new adapter is set.
                                            savedLayoutState = recyclerView.getLayoutManager()
                                                    .onSaveInstanceState();
                                            // The adapter gets the new list before the wrapper is
                                            // rebuilt around it.
                                            timelineAdapter.submitList(userTimelineList);

                                            // release previous instances
                                            if (dragManager != null) {
                                                dragManager.release();
                                                dragManager = null;
                                            }

                                            if (wrappedAdapter != null) {
                                                WrappedAdapterUtils.releaseAll(wrappedAdapter);
                                                wrappedAdapter = null;
                                            }

                                            // create new instances
                                            dragManager = new DragAndDropManager();
                                            // The shadow drawable is cast to NinePatchDrawable, so
                                            // the drag_shadow resource has to load as a
                                            // nine-patch; dragging starts on long press only, not
                                            // on move.
                                            dragManager.setDraggingItemShadowDrawable(
                                                    (NinePatchDrawable) ContextCompat
                                                            .getDrawable(getContext(),
                                                                    R.drawable.drag_shadow));
                                            dragManager.setInitiateOnLongPress(true);
                                            dragManager.setInitiateOnMove(false);
                                            wrappedAdapter = dragManager
                                                    .createWrappedAdapter(timelineAdapter);
                                            final SameViewChangeAnimator animator = new SameViewChangeAnimator();
                                            recyclerView.setAdapter(wrappedAdapter);// requires *wrapped* adapter
                                            recyclerView.setItemAnimator(animator);

                                            recyclerView.getLayoutManager()
                                                    .onRestoreInstanceState(
                                                            savedLayoutState);
                                            // The drag manager is attached only after the wrapped
                                            // adapter and the animator are on the list and the
                                            // scroll position is restored.
                                            dragManager.attachRecyclerView(recyclerView);


                                            // setValue also reaches the status observer, which
                                            // hides the pages and reapplies the theme.
                                            timelineViewModel.getLoadingStatusLiveData()
                                                    .setValue(Resource.Status.SUCCESS);
                                            if (errorLayout != null) {
                                                errorLayout.hide();
                                            }
                                            if (loadingLayout != null) {
                                                loadingLayout.hide();
                                            }
                                            // After half a second, 50 is passed to the layout
                                            // manager's setMillisecondsPerInch, replacing any
                                            // value set earlier.
                                            new Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            layoutManager
                                                                    .setMillisecondsPerInch(50.0F);

                                                        }
                                                    }, 500);

                                        }

                                        @Override
                                        public void onFailure(Call<List<DailyTimeline>> call,
                                                Throwable t) {
                                            // A network failure becomes ERROR, which shows the
                                            // error page.
                                            timelineViewModel.getLoadingStatusLiveData()
                                                    .setValue(Resource.Status.ERROR);
                                        }
                                    });
                            return;
                        }

                    }
                });


        timelineViewModel.getUpdateServerResponse().removeObservers(getActivity());
        // After an update with data, the adapter is notified and the calendar's list for the
        // event's day is requested. The day is parsed from the event date and falls back to now
        // when that is empty or does not parse.
        timelineViewModel.getUpdateServerResponse()
                .observe(getActivity(), new LiveDataObserver<Resource<UserTimeline>>() {
                    @Override
                    public void onChanged(Resource<UserTimeline> userTimelineResource) {
                        if (userTimelineResource.data != null) {
                            timelineAdapter.notifyClickPositionChange();
                            String eventDateString = userTimelineResource.data
                                    .getEventDate();
                            Date eventDate = new Date();
                            if (!TextUtils.isEmpty(eventDateString)) {
                                try {
                                    eventDate = EventDateUtils.getDateFormat()
                                            .parse(eventDateString);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The returned LiveData is observed with the activity as owner, and
                            // its observer only logs when it emits.
                            calendarViewModel.getUserTimelineListDirect(eventDate)
                                    .observe(getActivity(),
                                            new LiveDataObserver<Resource<List<UserTimeline>>>() {
                                                @Override
                                                public void onChanged(
                                                        Resource<List<UserTimeline>> listResource) {
                                                    LogUtils.i("更新日历界面的数据库信息");

                                                }
                                            });
                        }
                    }
                });

        timelineViewModel.getDeleteServerResponse().removeObservers(getActivity());
        // After a delete with data, the row is removed from the adapter and the activity-scoped
        // calendar view model is told to reload.
        timelineViewModel.getDeleteServerResponse()
                .observe(getActivity(), new LiveDataObserver<Resource<UserTimeline>>() {
                    @Override
                    public void onChanged(Resource<UserTimeline> userTimelineResource) {
                        if (userTimelineResource.data != null) {
                            UserTimeline userTimeline = userTimelineResource.data;
                            timelineAdapter.itemRemoveNotify(userTimeline);
                            CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), factory)
                                    .get(CalendarViewModel.class);
                            calendarViewModel.setEnterCalendarLiveData();
                        }
                    }
                });

        // The error page is built once per fragment instance; its retry restarts the initial fetch
        // and refreshes the calendar.
        if (errorLayout == null) {
            errorLayout = new StatePageLayout.Builder(getActivity())
                    .initPage(getActivity())
                    .setOnRetryListener(new StatePageLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            LogUtils.i("获取时间线失败，准备再次获取。。。。");
                            timelineViewModel.getLoadServerData().postValue(1);
                            CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), factory)
                                    .get(CalendarViewModel.class);
                            calendarViewModel.setEnterCalendarLiveData();
                        }
                    })
                    .create();
        }


    }

    /**
     * Runs before onActivityCreated. It shows the initial loading page only when the host activity
     * reports arriving from the splash screen, then requests the first fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (getActivity() instanceof MainTabCallback) {
                boolean isFromSplash = ((MainTabCallback) getActivity()).isFromSplash();
                if (isFromSplash) {
                    LogUtils.i("从闪屏页直接跳转");
                    if (loadingLayout == null) {
                        loadingLayout = new StatePageLayout
                                .Builder(getActivity())
                                .initPage(
                                        getActivity())
                                .create();
                    }
                    loadingLayout.showInitLoading();
                } else {
                    LogUtils.i("从锁屏或欢迎页直接跳转");
                }
            }
        }

        AppRepository factory = AppRepository.getInstance(
                getActivity().getApplication());
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TimelineViewModel.class);
        LogUtils.i("进入今日首页，开始拉取Timeline");

        // postValue delivers on the main thread later, and LiveData keeps the value, so the fetch
        // observer registered in onActivityCreated still receives this 1.
        timelineViewModel.getLoadServerData().postValue(1);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * A long press on the floating button is the entry to speech input; permission is requested on
     * every long press before recognition starts.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        initPermission();
    }

    /**
     * Marks the gesture as a scroll, which turns off cancel-area tracking until ACTION_UP.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        isScrolling = true;
        return false;
    }

    @Override
    public void onStop() {
        // Cancels recognition when the fragment stops; onPause has already stopped it by this
        // point.
        speechRecognizer.cancel();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the theme and switch visibility on every resume, using the current local
        // setting.
        loadThemeAndUi();
    }

    @Override
    public void onPause() {
        // Stops any recognition in progress when the fragment is paused.
        stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer and nulls it; initViews creates a fresh one whenever it finds
        // null.
        speechRecognizer.release();
        speechRecognizer = null;
        super.onDestroy();
    }

    /**
     * Handles only asr.partial events with non-empty JSON params. A partial result updates the
     * popup text. A final result also runs the time normalizer, builds the title from the
     * normalized text minus the first time expression, and formats that time unit as "yyyy-MM-dd
     * H:mm". Both checks can match the same params, in which case the text is set twice.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (name.equals("asr.partial")) {
            if (params != null && !params.isEmpty()) {
                if (params.contains("\"partial_result\"")) {
                    SpeechBean resultObject = GsonUtils
                            .fromJson(params, SpeechBean.class);
                    if (!TextUtils.isEmpty(resultObject.getBest_result())) {
                        speechPopup.setSpeechTextView(resultObject.getBest_result());
                    }
                }
                if (params.contains("\"final_result\"")) {
                    SpeechBean resultObject = GsonUtils
                            .fromJson(params, SpeechBean.class);
                    if (!TextUtils.isEmpty(resultObject.getBest_result())) {
                        speechPopup.setSpeechTextView(resultObject.getBest_result());
                        // Only the first time unit found is used; when there is none,
                        // speechDateTime keeps its earlier value, which is empty after each
                        // ACTION_UP.
                        timeNormalizer.parse(resultObject.getBest_result());
                        TimeUnit[] unit = timeNormalizer.getTimeUnit();
                        eventTitle = preHandling(resultObject.getBest_result());
                        speechPopup.initCancelView();
                        if (unit.length > 0) {
                            // The expression is removed only if it appears in the normalized
                            // title. For example, a title made of expression X followed by a task
                            // name becomes just the task name.
                            if (eventTitle.contains(unit[0].Time_Expression)) {
                                eventTitle = eventTitle
                                        .replace(unit[0].Time_Expression, "");
                            }
                            speechDateTime = TimeUtils.date2String(unit[0].getTime(),
                                    "yyyy-MM-dd H:mm");
                        }
                        LogUtils.i(speechDateTime, eventTitle);

                    }
                }
            }
        }
    }

    /**
     * Smooth-scrolls to the first row whose event date is today, and does nothing if the adapter,
     * list or current list is missing or no row is today. For a non-initial scroll, the speed is
     * set from the distance between the first visible row and today's row. An initial scroll skips
     * that step and does not scroll at all when the row after today's has event type 5.
     */
    public void scrollToToday(boolean initialScroll) {
        LogUtils.i("开始滚动到今天");
        TimelineListAdapter adapter = timelineAdapter;
        if (adapter != null && recyclerView != null) {
            List<UserTimeline> currentList = adapter.getCurrentList();
            if (currentList == null) {
                return;
            }
            for (int position = 0; position < currentList.size(); position++) {
                UserTimeline userTimeline = currentList.get(position);
                LogUtils.i("第%s 条时间线： %s  %s", position, userTimeline.getEventTitle(),
                        userTimeline.getEventDate());
                if (EventDateUtils.isToday(userTimeline.getEventDate())) {
                    if (!initialScroll) {
                        LinearLayoutManager manager = layoutManager;
                        if (manager != null) {
                            int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                            LogUtils.i("滚动距离： %s, 今日位置 %s",
                                    firstVisiblePosition, position);
                            // scroll speed depends on the distance, clamped to 10..100 items
                            int clampedDistance = 10;
                            int distance;
                            if (firstVisiblePosition > position) {
                                distance = firstVisiblePosition - position;
                            } else if (firstVisiblePosition < position) {
                                distance = position - firstVisiblePosition;
                            } else {
                                // Equal positions count as distance 10, which gives the slowest
                                // setting.
                                distance = 10;
                            }
                            if (distance >= 10) {
                                clampedDistance = distance;
                            }
                            // Distances below 10 become 10, and distances above 100 are capped at
                            // 100, so 1000 divided by the result runs from 100 down to 10. For
                            // example, first visible 3 and today at 40 give distance 37, and
                            // integer division gives 1000/37 = 27; a distance of 250 gives 10.
                            int speedDivisor = clampedDistance > 100 ? 100 : clampedDistance;
                            layoutManager.setMillisecondsPerInch(1000 / speedDivisor);
                        }
                    }
                    if (initialScroll) {
                        int nextPosition = position + 1;
                        if (nextPosition < currentList.size()
                                && currentList.get(nextPosition).getEventType() == 5) {
                            LogUtils.i("下一条是系统创建的，说明用户是新用户，不滚动");
                            return;
                        }
                    }
                    // Only the first matching row is used, because the loop returns right after
                    // starting the scroll.
                    recyclerView.smoothScrollToPosition(position);
                    return;
                }
            }
        }
    }

    /**
     * Implemented by the host activity. This fragment calls reloadHomeUI, changeCatTheme,
     * isFromSplash and playSound, and none of the tab-selection methods.
     */
    public interface MainTabCallback {

        void selectTodayTab();

        void selectCalendarTab();

        void selectCalendarMonthTab();

        void reloadHomeUI();

        void changeCatTheme();

        boolean isFromSplash();

        void playSound(int index);
    }

}
