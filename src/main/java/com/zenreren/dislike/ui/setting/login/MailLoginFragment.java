/*
 * Provides the email login screen: the user enters an address, requests a verification code, and
 * submits the code. getEmailCode validates the address, starts a 20-second countdown that locks
 * the code button, and sends psk, uin and email through the shared LoginViewModel. emailLogin
 * sends uin, code and device uuid. It takes the bind route when the stored login info already has
 * a WeChat union id, and the login route otherwise. Errors are mapped from the server's
 * base_resp.errcode to a message. On success the timer is stopped and onMessageEvent is called
 * directly, which updates stored login info, refreshes data when needed and navigates home.
 */
package com.zenreren.dislike.ui.setting.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislikecn.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountResponse;
import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import unnamed.SubscriptionViewModel;
import unnamed.TimelineViewModel;
import unnamed.UserInfoViewModel;

public class MailLoginFragment extends BaseFragment {

    @BindView(R.id.email_login_panel)
    LinearLayout emailLoginPanel;
    @BindView(R.id.email_edit_text)
    EditText emailEditText;
    @BindView(R.id.email_get_code)
    TextView getCodeButton;
    @BindView(R.id.email_password_text)
    EditText emailPassword;

    @BindView(R.id.email_error_message)
    TextView errorMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LoginViewModel loginViewModel;

    /**
     * Becomes null after clearTimer(). getEmailCode creates a new one lazily before starting it
     * again.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_mail_login;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getDefaultExtras(this);
    }

    @Override
    public void initViews() {
        Log.d("LoginFragment", "init view.");

        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(v -> {
            navigateBack();
        });
        toolbar.setCenterTitle(R.string.settingAccount);

        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        loginViewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);

        // The countdown runs 20,000 ms in total, ticking every 1,000 ms.
        codeTimer = new CodeCountDownTimer(20*1000,1000);
        //注册邮箱验证码请求返回观察者
        loginViewModel.getMailCodeResponse().observe(getViewLifecycleOwner(),
                new LiveDataObserver<Resource<ServerResponse>>(){
                    @Override
                    public void onChanged(Resource<ServerResponse> responseResource) {
                        ServerResponse response = responseResource.data;
                        if(response != null) {
                            LogUtils.i("获取验证码成功 ： %s", response);
                        }
                    }
                });
    }

    /**
     * Validates the typed address before anything else. An empty address or a malformed one shows
     * its own error and stops, and a valid one hides any earlier error.
     */
    @OnClick(2131362162)
    void getEmailCode() {
        LogUtils.i("click email_get_code");
        String email = emailEditText.getText().toString();
        if(TextUtils.isEmpty(email)) {
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(getResources().getString(R.string.errorHintEmailEmtpy));
            return;
        }else {
            if(!isEmail(email)) {
                //show email address invalid error message
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(getResources().getString(R.string.errorHintEmailWrong));
                return;
            }else {
                errorMessage.setVisibility(View.GONE);
            }
        }

        MMKV mmkv = MmkvHelper.getMMKV();
        String sessionKey = mmkv.decodeString("mmkv_user_session_key");
        String uin = mmkv.decodeString("mmkv_user_uin");
        // The timer is null after a successful login or after the view was destroyed, so it is
        // rebuilt before use.
        if(codeTimer == null) {
            codeTimer = new CodeCountDownTimer(20*1000,1000);
        }
        // The countdown starts before the request is sent and runs whether or not the request
        // succeeds.
        codeTimer.start();

        try {
            JSONObject jsonBody = new JSONObject();
            // With org.json, putting a null value removes the key. If no session key or uin is
            // stored, that field is simply absent from the body.
            jsonBody.put("psk", sessionKey);
            jsonBody.put("uin", uin);
            jsonBody.put("email", email);
            loginViewModel.setMailCodeLiveData(jsonBody);
        } catch (JSONException e) {
            LogUtils.i(e.getMessage(), e);
        }
    }

    @OnClick(2131362164)
    void emailLogin() {
        try {
            JSONObject jsonBody = new JSONObject();
            MMKV mmkv = MmkvHelper.getMMKV();
            String uin = mmkv.decodeString("mmkv_user_uin");
            jsonBody.put("uin", uin);
            jsonBody.put("verification_code", emailPassword.getText().toString());
            // The device uuid is sent under "uid", alongside the account uin.
            jsonBody.put("uid", mmkv.decodeString("mmkv_device_uuid"));

            UserLoginInfo userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
            // The route is chosen by the stored record for the current uin. A non-empty union id
            // means a WeChat account exists, so the email is bound to it. A missing record or
            // empty union id means a fresh email login.
            if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getUnionId())) {
                //用户已经有微信登录账号，需要走绑定流程
                loginViewModel.bindMailLogin(jsonBody).observe(this, new LiveDataObserver<Resource<AccountResponse>>(){
                    @Override
                    public void onChanged(Resource<AccountResponse> accountResponse) {
                        LogUtils.i("===邮箱绑定请求信息: %s ", accountResponse);
                        //如果返回的不是成功则提示错误，否则登录成功
                        if(accountResponse.status == Resource.Status.ERROR) {
                            LogUtils.i("==================== 邮箱板顶失败 ");
                            if(accountResponse.message != null) {
                                try {
                                    JSONObject body = new JSONObject(accountResponse.message);
                                    // If "base_resp" is absent, optJSONObject returns null and the
                                    // next call throws. The catch below then shows the server
                                    // error message. An empty errcode shows nothing.
                                    String err_code = body.optJSONObject("base_resp").optString("errcode");
                                    if(!TextUtils.isEmpty(err_code)) {
                                        // The server code "-50001" gets the already-bound message.
                                        // Every other non-empty code gets the generic code error.
                                        if("-50001".equals(err_code)) {//判断用户已经绑定了邮箱地址
                                            errorMessage.setVisibility(View.VISIBLE);
                                            errorMessage.setText(getResources().getString(R.string.errorMailBinded));
                                        }else {
                                            errorMessage.setVisibility(View.VISIBLE);
                                            errorMessage.setText(getResources().getString(R.string.codeErrorMessage));
                                        }
                                    }
                                }catch (Exception e) {
                                    LogUtils.i(e.getMessage(), e);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    errorMessage.setText(getResources().getString(R.string.serverErrorMessage));
                                }
                            }
                        }else {
                            AccountResponse account = accountResponse.data;
                            LogUtils.i("邮箱绑定成功 account: %s", account);
                            if(account!=null) {
                                clearTimer();
                                // The bind result is marked as loginType 4 with bindAccount set,
                                // and carries the account's email and union id.
                                WeixinLoginMessage loginMessage = new WeixinLoginMessage();
                                loginMessage.setLoginType(4);
                                loginMessage.setBindAccount(true);
                                loginMessage.setEmail(account.getEmail());
                                loginMessage.setUnionId(account.getUnionid());

                                // This is a direct call, not an event-bus post. This fragment is
                                // never registered, so it only receives messages passed to it this
                                // way.
                                onMessageEvent(loginMessage);
                            }
                        }
                    }
                });
            }else {
                //邮箱登录接口
                loginViewModel.mailLogin(jsonBody).observe(this, new LiveDataObserver<Resource<AccountResponse>>(){
                    @Override
                    public void onChanged(Resource<AccountResponse> accountResponse) {
                        LogUtils.i("===邮箱登录请求信息: %s ", accountResponse);
                        //如果返回的不是成功则提示错误，否则登录成功
                        if(accountResponse.status == Resource.Status.ERROR) {
                            LogUtils.i("==================== 邮箱登录失败 ");
                            if(accountResponse.message != null) {
                                try {
                                    JSONObject body = new JSONObject(accountResponse.message);
                                    String err_code = body.optJSONObject("base_resp").optString("errcode");
                                    // For the login route, any non-empty errcode is shown as a
                                    // wrong-code error. There is no special case here.
                                    if(!TextUtils.isEmpty(err_code)) {
                                        //显示密码错误
                                        errorMessage.setVisibility(View.VISIBLE);
                                        errorMessage.setText(getResources().getString(R.string.codeErrorMessage));
                                    }
                                }catch (Exception e) {
                                    LogUtils.i(e.getMessage(), e);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    errorMessage.setText(getResources().getString(R.string.serverErrorMessage));
                                }
                            }
                        }else {
                            AccountResponse account = accountResponse.data;
                            LogUtils.i("邮箱登录成功 account: %s", account);
                            if(account != null) {
                                clearTimer();
                                WeixinLoginMessage weixinLoginMessage = new WeixinLoginMessage();
                                weixinLoginMessage.setLoginType(4);
                                weixinLoginMessage.setSessionKey(account.getSession_key());
                                weixinLoginMessage.setLoginTicket(account.getLogin_ticket());
                                weixinLoginMessage.setUserUin(account.getUin());
                                weixinLoginMessage.setNickName(account.getNickname());
                                weixinLoginMessage.setImageUrl(account.getHeadimgurl());
                                weixinLoginMessage.setEmail(account.getEmail());
                                weixinLoginMessage.setUnionId(account.getUnionid());

                                // The session fields, including the new uin, are stored before
                                // onMessageEvent runs. onMessageEvent reads "mmkv_user_uin" to
                                // build its key, so this order files the updated login info under
                                // the new account.
                                mmkv.encode("mmkv_user_session_key", weixinLoginMessage.getSessionKey());
                                mmkv.encode("mmkv_user_login_ticker", weixinLoginMessage.getLoginTicket());
                                mmkv.encode("mmkv_user_uin", weixinLoginMessage.getUserUin());
                                mmkv.encode("mmkv_user_nick_name", weixinLoginMessage.getNickName());
                                mmkv.encode("mmkv_user_avatar", weixinLoginMessage.getImageUrl());
                                // The stored login type 4 matches the type set on the message
                                // above.
                                mmkv.encode("mmkv_user_weixin_login", 4);

                                onMessageEvent(weixinLoginMessage);
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            LogUtils.i(e.getMessage(), e);
        }
    }

    public static boolean isEmail(String strEmail) {
        if(TextUtils.isEmpty("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
            return false;
        }
        boolean isValid = strEmail.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
        return isValid;
    }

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


        // Both fields are overwritten from the message whatever the login type. A message with a
        // null union id or email clears the stored value.
        userLoginInfo.setUnionId(messageEvent.getUnionId());
        userLoginInfo.setEmail(messageEvent.getEmail());


        mmkv.encode("mmkv_user_login_parcelable" + uin, userLoginInfo);

        // The full refresh of timeline, calendar, user info, subscriptions and widget runs only
        // for a fresh login. A bind skips it.
        if(!messageEvent.isBindAccount()) {
            AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
            TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class);
            CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class);
            UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);
            SubscriptionViewModel favoritesViewModel = ViewModelProviders.of(this.getActivity(), appRepository).get(SubscriptionViewModel.class);
            favoritesViewModel.initSubscriptionList();

            timelineViewModel.invalidateDataSource();
            calendarViewModel.setEnterCalendarLiveData();
            userInfoViewModel.setUserInfoUpdateLiveData();

            CalendarHelper.refershWidget(getContext());

            navigateHome();
        }else {
            // After a bind the screen also goes home, whereas LoginFragment navigates back in that
            // case.
            navigateHome();
        }
    }

    //倒计时计算类
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture 表示以毫秒为单位 倒计时的总数
         *                      例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                         例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The button is disabled on every tick, so a new code cannot be requested until the
            // countdown finishes.
            getCodeButton.setClickable(false);
            // Integer division truncates. For example, 14,500 ms remaining shows "14 秒".
            getCodeButton.setText(l/1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // When the countdown finishes, the original label and clickability are restored so the
            // user can request another code.
            getCodeButton.setText(getResources().getString(R.string.loginGetCode));
            getCodeButton.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the views go away, so no later tick touches a released
        // button.
        clearTimer();
        super.onDestroyView();
    }

    /**
     * Cancelling stops further ticks. Nulling the field makes getEmailCode build a fresh timer
     * next time.
     */
    private void clearTimer() {
        if(codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
