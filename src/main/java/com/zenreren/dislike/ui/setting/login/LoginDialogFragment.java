/*
 * Shows a bottom login dialog that offers WeChat login, or email login with a mailed verification
 * code; both require the privacy checkbox to be ticked. onCreateDialog inflates and binds the
 * layout, and onActivityCreated then runs initView, which attaches the click handlers and a
 * mail-code observer to the activity-scoped LoginViewModel. A successful email login writes the
 * session into MMKV and calls onMessageEvent directly. That method also receives
 * WeixinLoginMessage events from EventBus while the dialog is started; it updates the stored login
 * info, refreshes other view models when the login is not an account binding, and dismisses the
 * dialog. A CodeCountDownTimer locks the get-code button for 20 seconds after each request.
 */
package com.zenreren.dislike.ui.setting.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountResponse;
import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.ClickUtils;
import unnamed.ColorUtils;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionViewModel;
import unnamed.TimelineViewModel;
import unnamed.UserInfoViewModel;
import com.blankj.utilcode.util.RegexUtils;

/**
 * 登录彈出弹出框
 **/
public class LoginDialogFragment extends DialogFragment {


    @BindView(R.id.wechat_login_btn)
    RelativeLayout wechatLoginButton;

    @BindView(R.id.cancel_button)
    ImageView cancelButton;

    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    @BindView(R.id.email_password_text)
    EditText emailPassword;

    @BindView(R.id.email_login_button)
    Button emailLoginButton;

    @BindView(R.id.email_get_code)
    TextView getCodeButton;

    @BindView(R.id.email_error_message)
    TextView errorMessage;

    @BindView(R.id.privacyTip)
    AppCompatTextView privacyTip;

    @BindView(R.id.privacyCheckBox)
    AppCompatCheckBox privacyCheckBox;

    /**
     * Context used to build the dialog and the timers; it is set by the one-argument constructor
     * or, if none was given there, by onAttach.
     */
    private Context context;

    private Dialog dialog;

    private LoginViewModel loginViewModel;

    /**
     * Drives the get-code lock; it is created in initView and rebuilt by the get-code handler
     * after clearTimer has set it to null.
     */
    private CodeCountDownTimer codeTimer;

    public LoginDialogFragment(Context context) {
        this.context = context;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; context is then filled
     * in by onAttach.
     */
    public LoginDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context given to the constructor is kept, and the attach context is used only when
        // none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Cancelling does not trigger onFinish, so the button label is not reset here; nulling the
     * field makes the next get-code click build a fresh timer.
     */
    private void clearTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    private void initView() {
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, so it is shared with any other fragment of
        // that activity that requests LoginViewModel the same way.
        loginViewModel = ViewModelProviders.of(getActivity(), repository).get(LoginViewModel.class);
        // This observer only logs a non-null response; it is registered with the fragment itself
        // as lifecycle owner.
        loginViewModel.getMailCodeResponse().observe(this, new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                if (serverResponseResource.data != null) {
                    LogUtils.i("获取验证码成功 ： %s", serverResponseResource.data);
                }
            }
        });

        // 20000 ms in total with a 1000 ms interval gives a 20-second lock that updates once per
        // second.
        codeTimer = new CodeCountDownTimer(context, 20000, 1000);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Plain text followed by a coloured, clickable policy span; tapping the span opens the
        // policy page with ACTION_VIEW.
        SpanUtils.with(privacyTip)
                .append("我已阅读并同意 ")
                .append("隐私政策")
                .setClickSpan(ColorUtils.getColor(R.color.colorAssistant), true, view -> {
                    Uri myBlogUri = Uri.parse("https://www.vendor.example/privacy-policy-cn.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, myBlogUri));
                })
                .create();


        wechatLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("wechatLoginButton click");
                // The double-tap guard runs before the privacy check, so a rapid second tap
                // returns without showing any message.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtils.i("isFastDoubleClick return");
                    return;
                }

                if (!privacyCheckBox.isChecked()) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText("请先阅读并同意隐私协议");
                    return;
                }

                // Without WeChat installed, only a toast is shown and no login starts.
                if (DislikeApplication.wxApi.isWXAppInstalled()) {
                    WXEntryActivity.loginWeixin(getActivity(), DislikeApplication.wxApi);
                } else {
                    Toast.makeText(getContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: empty email, then the privacy checkbox, then the
                // email format, and each failure shows its own message and stops. For example,
                // "abc" with the box ticked passes the first two checks and shows
                // errorHintEmailWrong.
                String mail = emailEditText.getText().toString();
                if (TextUtils.isEmpty(mail)) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(getResources().getString(R.string.errorHintEmailEmtpy));
                    return;
                }

                if (!privacyCheckBox.isChecked()) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText("请先阅读并同意隐私协议");
                    return;
                }

                if (!RegexUtils.isEmail(mail)) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(getResources().getString(R.string.errorHintEmailWrong));
                } else {

                    errorMessage.setVisibility(View.GONE);

                    MMKV mmkv = MmkvHelper.getMMKV();
                    // The session key and uin already in MMKV are sent with the email, as psk and
                    // uin.
                    String userSessionKey = mmkv.decodeString("mmkv_user_session_key");
                    String userUin = mmkv.decodeString("mmkv_user_uin");

                    // A null timer here means clearTimer ran after a login, so a new 20-second
                    // timer is built.
                    if (codeTimer == null) {
                        codeTimer = new CodeCountDownTimer(context, 20000, 1000);
                    }
                    // The lock starts before the request is handed over, so the button stays
                    // locked for 20 seconds whatever the request's result.
                    codeTimer.start();

                    try {
                        JSONObject emailJsonObj = new JSONObject();
                        emailJsonObj.put("psk", userSessionKey);
                        emailJsonObj.put("uin", userUin);
                        emailJsonObj.put("email", mail);
                        // The request body goes to the view model; whatever getMailCodeResponse
                        // delivers is only logged by the observer set up in initView.
                        loginViewModel.setMailCodeLiveData(emailJsonObj);
                    } catch (JSONException e) {
                        LogUtils.i(e.getMessage(), e);
                    }


                }

            }
        });

        emailLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login body takes the uin and device uuid from MMKV and the code from the
                // password field, sent as verification_code; the code is not checked for emptiness
                // first.
                try {
                    JSONObject emailJsonObj = new JSONObject();
                    MMKV mmkv = MmkvHelper.getMMKV();
                    emailJsonObj.put("uin", mmkv.decodeString("mmkv_user_uin"));
                    emailJsonObj.put("verification_code", emailPassword.getText().toString());
                    emailJsonObj.put("uid", mmkv.decodeString("mmkv_device_uuid"));

                    // Every click calls mailLogin and observes the LiveData it returns, with this
                    // fragment as lifecycle owner.
                    loginViewModel.mailLogin(emailJsonObj).observe(LoginDialogFragment.this, new LiveDataObserver<Resource<AccountResponse>>() {

                        @Override
                        public void onChanged(Resource<AccountResponse> remoteLoginResource) {

                            LogUtils.i("===邮箱登录请求信息: %s ", remoteLoginResource);
                            if (remoteLoginResource != null) {
                                if (remoteLoginResource.status == Resource.Status.ERROR) {
                                    LogUtils.i("==================== 邮箱登录失败 ");

                                    if (remoteLoginResource.message != null) {
                                        try {
                                            // The error message is parsed as JSON. A non-empty
                                            // base_resp.errcode shows codeErrorMessage, and an
                                            // empty errcode shows nothing.
                                            JSONObject errorJsonObj = new JSONObject(remoteLoginResource.message);
                                            String errorCode = errorJsonObj.optJSONObject("base_resp").optString("errcode");
                                            if (!TextUtils.isEmpty(errorCode)) {
                                                errorMessage.setVisibility(View.VISIBLE);
                                                errorMessage.setText(getResources().getString(R.string.codeErrorMessage));
                                            }
                                        } catch (Exception e) {
                                            LogUtils.i(e.getMessage(), e);


                                            errorMessage.setVisibility(View.VISIBLE);
                                            errorMessage.setText(getResources().getString(R.string.serverErrorMessage));

                                        }
                                    }

                                } else {
                                    // Any status other than ERROR is handled here, and only
                                    // non-null data counts as a login.
                                    AccountResponse accountResponse = remoteLoginResource.data;
                                    LogUtils.i("邮箱登录成功 account: %s", accountResponse);

                                    if (accountResponse != null) {

                                        // Stops the get-code countdown; the dialog is dismissed at
                                        // the end of onMessageEvent anyway.
                                        clearTimer();

                                        WeixinLoginMessage loginMessage = new WeixinLoginMessage();

                                        // Login type 4 marks an email login, and the same 4 is
                                        // stored under mmkv_user_weixin_login below.
                                        loginMessage.setLoginType(4);
                                        loginMessage.setSessionKey(accountResponse.getSession_key());
                                        loginMessage.setLoginTicket(accountResponse.getLogin_ticket());
                                        loginMessage.setUserUin(accountResponse.getUin());
                                        loginMessage.setNickName(accountResponse.getNickname());
                                        loginMessage.setImageUrl(accountResponse.getHeadimgurl());

                                        loginMessage.setEmail(accountResponse.getEmail());
                                        loginMessage.setUnionId(accountResponse.getUnionid());

                                        // These values are written before onMessageEvent runs, so
                                        // its read of mmkv_user_uin sees the uin just returned by
                                        // the server.
                                        mmkv.encode("mmkv_user_session_key", loginMessage.getSessionKey());
                                        mmkv.encode("mmkv_user_login_ticker", loginMessage.getLoginTicket());
                                        mmkv.encode("mmkv_user_uin", loginMessage.getUserUin());
                                        mmkv.encode("mmkv_user_nick_name", loginMessage.getNickName());

                                        mmkv.encode("mmkv_user_avatar", loginMessage.getImageUrl());
                                        mmkv.encode("mmkv_user_weixin_login", 4);

                                        // Called directly rather than posted to EventBus, so the
                                        // same handler finishes both this login path and
                                        // event-delivered logins.
                                        onMessageEvent(loginMessage);

                                    }
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    LogUtils.i(e.getMessage(), e);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built from the stored context with the BottomDialog style and no title.
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.fragment_dialog_login, null);
        dialog.setContentView(layout);

        // Binding here means every view field is ready before onActivityCreated runs initView.
        ButterKnife.bind(this, layout);

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimBottom);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchors the window to the bottom at full width, with a height of 600 dp converted to
            // pixels.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtils.dp2px(600.0F);
            window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        }

        return dialog;
    }

    /**
     * Delivered on the main thread, which the dismiss and the view-model calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage event) {
        LogUtils.i("event bus on MessageEvent, user uin %s, nicknamme %s, message is %s",
                event.getLoginType(), event.getNickName(), event);

        MMKV mmkv = MmkvHelper.getMMKV();
        String userNum = mmkv.decodeString("mmkv_user_uin");
        // Login info is stored per user under the prefix plus the uin; for example uin 1001 uses
        // key mmkv_user_login_parcelable1001. A missing entry starts a fresh UserLoginInfo.
        UserLoginInfo loginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + userNum, UserLoginInfo.class);
        if (loginInfo == null) {
            loginInfo = new UserLoginInfo();
        }
        loginInfo.setUnionId(event.getUnionId());
        loginInfo.setEmail(event.getEmail());
        mmkv.encode("mmkv_user_login_parcelable" + userNum, loginInfo);

        // Binding an account to the existing user only updates the stored info; a new login also
        // refreshes subscriptions, the timeline, the calendar, user info and the widget.
        if (!event.isBindAccount()) {
            AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
            final TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), repository).get(TimelineViewModel.class);
            final CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), repository).get(CalendarViewModel.class);
            final UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), repository).get(UserInfoViewModel.class);

            SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(), repository).get(SubscriptionViewModel.class);

            subscriptionViewModel.initSubscriptionList();
            timelineViewModel.invalidateDataSource();
            calendarViewModel.setEnterCalendarLiveData();
            userInfoViewModel.setUserInfoUpdateLiveData();
            CalendarHelper.refershWidget(getContext());
        }

        // Both the binding and the login case end by closing the dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events reach onMessageEvent
        // only while the dialog is started.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onStop() {
        LogUtils.i("LoginFragment onStop");
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }

    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.fromOwner(this);
    }

    /**
     * A non-static inner class, so it can update the fragment's getCodeButton directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        private Context context;

        public CodeCountDownTimer(Context ctx, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.context = ctx;
        }

        /**
         * When the countdown ends, the get-code label is restored and the button becomes clickable
         * again.
         */
        @Override
        public void onFinish() {
            getCodeButton.setText(context.getResources().getString(R.string.loginGetCode));
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + " 秒");
        }
    }


}
