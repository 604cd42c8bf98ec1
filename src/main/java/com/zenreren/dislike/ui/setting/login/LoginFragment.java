/*
 * Provides the account settings screen, which offers WeChat login and a route to the email login
 * screen. initViews wires the toolbar and a debounced WeChat button, and hides the email entry
 * when stored login info already carries an email. While the fragment is started it is registered
 * on the event bus. onMessageEvent merges the login result into the stored UserLoginInfo and
 * records the login type on the activity-scoped LoginViewModel. It then either refreshes timeline,
 * calendar, user and subscription data and goes home, or just navigates back for an account bind.
 */
package com.zenreren.dislike.ui.setting.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ClickUtils;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import unnamed.SubscriptionViewModel;
import unnamed.TimelineViewModel;
import unnamed.UserInfoViewModel;

public class LoginFragment extends BaseFragment {

    /**
     * These view fields are filled by LoginFragment_ViewBinding and are nulled again when it
     * unbinds.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email_login_button)
    TextView emailLoginButton;
    @BindView(R.id.wechat_login_btn)
    TextView wechatLoginButton;

    /**
     * Obtained from the activity's ViewModel store, so it is the same instance that
     * MailLoginFragment gets inside the same activity.
     */
    private LoginViewModel loginViewModel;

    public static boolean isEmail(String strEmail) {
        if(TextUtils.isEmpty("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
            return false;
        }
        return strEmail.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefaultExtras(this);
    }

    @Override
    public void initViews() {
        Log.d("LoginFragment", "init view.");

        // The back arrow only pops this screen; it leaves no login state behind.
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(v -> navigateBack());
        toolbar.setCenterTitle(R.string.settingAccount);

        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));

        wechatLoginButton.setOnClickListener(v -> {
            // Repeated quick taps are dropped, so one tap starts at most one WeChat authorization.
            if (ClickUtils.isFastDoubleClick()) {
                LogUtils.i("isFastDoubleClick return");
                return;
            }

            // When WeChat is not installed, a short toast is shown instead of starting login.
            if(DislikeApplication.wxApi.isWXAppInstalled()) {
                WXEntryActivity.loginWeixin(getActivity(), DislikeApplication.wxApi);
            }else {
                Toast toast = Toast.makeText(getContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        MMKV mmkv = MmkvHelper.getMMKV();
        // If no uin is stored, decodeString yields null and the concatenated key becomes
        // "mmkv_user_login_parcelable" followed by "null". With uin "123" the key is
        // "mmkv_user_login_parcelable123". onMessageEvent reads and writes the same key.
        String uin = mmkv.decodeString("mmkv_user_uin");
        UserLoginInfo userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);

        // The email option is hidden once an email is linked to this uin. A record with no email,
        // or no record at all, leaves the button visible.
        if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getEmail())) {
            emailLoginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Activity scope lets this screen and MailLoginFragment observe the same mail-code
        // LiveData.
        loginViewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);

        //注册邮箱验证码请求返回观察者
        loginViewModel.getMailCodeResponse().observe(getViewLifecycleOwner(),
                new LiveDataObserver<Resource<ServerResponse>>(){
                    @Override
                    public void onChanged(Resource<ServerResponse> responseResource) {
                        ServerResponse response = responseResource.data;
                        // A Resource with null data carries no server reply, so the button stays
                        // as it is. Any non-null reply enables email login.
                        if(response != null) {
                            LogUtils.i("获取验证码成功 ： %s", response);
                            emailLoginButton.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Click wiring lives in initViews and in the generated binding, so this hook and the next two
     * are left empty.
     */
    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Events are delivered on the main thread, and only between the register call in onStart and
     * the unregister call in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage messageEvent) {
        LogUtils.i("event bus on MessageEvent, user uin %s, nicknamme %s, message is %s",
                messageEvent.getLoginType(),
                messageEvent.getNickName(),
                messageEvent);

        MMKV mmkv = MmkvHelper.getMMKV();
        String uin = mmkv.decodeString("mmkv_user_uin");

        UserLoginInfo userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
        if(userLoginInfo == null) {
            userLoginInfo = new UserLoginInfo();
        }

        // Type 1 updates the union id and type 4 updates the email. Any other type writes the
        // stored record back unchanged.
        if(messageEvent.getLoginType() == 1) {
            userLoginInfo.setUnionId(messageEvent.getUnionId());
        }else if(messageEvent.getLoginType() == 4) {
            userLoginInfo.setEmail(messageEvent.getEmail());
        }

        // The record is written back under the same uin-based key it was read from. A missing
        // record is stored as a fresh UserLoginInfo.
        mmkv.encode("mmkv_user_login_parcelable" + uin, userLoginInfo);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // The login type is recorded on the shared LoginViewModel before navigating, so other
        // screens see it after this fragment leaves.
        ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class).setLoginType(messageEvent.getLoginType());
        // A plain login refreshes every data source and returns home. Binding a second account to
        // an existing login only goes back.
        if(!messageEvent.isBindAccount()) {
            TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class);
            CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class);
            UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);
            SubscriptionViewModel favoritesViewModel = ViewModelProviders.of(this.getActivity(), appRepository).get(SubscriptionViewModel.class);
            favoritesViewModel.initSubscriptionList();

            timelineViewModel.invalidateDataSource();
            calendarViewModel.setEnterCalendarLiveData();
            userInfoViewModel.setUserInfoUpdateLiveData();

            // The home-screen calendar widget is refreshed so it reflects the newly logged-in
            // account.
            CalendarHelper.refershWidget(getContext());

            navigateHome();
        }else {
            navigateBack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop, so the fragment receives no events
        // while stopped and is never registered twice.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onStop() {
        LogUtils.i("LoginFragment onStop");
        // Unregistering happens before super.onStop(), so no event arrives while the fragment is
        // stopping.
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }

    //=========================== callback functions ==============================

    @OnClick(R.id.email_login_button)
    void showEmailLoginPanel() {
        // Replaces this screen with the email login screen rather than stacking on top of it.
        startFragmentAndDestroyCurrent(new MailLoginFragment());
    }
}
