/*
 * Shows a bottom dialog where the signed-in user binds an email: they type an address, request a
 * verification code, then submit that code. onCreateDialog builds the window and binds the views,
 * and onActivityCreated then runs initView, which needs those views to get the activity's
 * LoginViewModel and wire the click handlers. The code request reads the session key and uin from
 * MMKV, starts a 20-second countdown on the code button, and pushes a JSON body to the view model.
 * The bind request observes its LiveData result and shows an error string on failure. On success,
 * onMessageEvent merges the returned email and union id into the stored UserLoginInfo, and the
 * dialog is dismissed.
 */
package com.zenreren.dislike.ui.setting.account;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislikecn.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountResponse;
import unnamed.AppRepository;
import unnamed.DensityUtils;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import com.blankj.utilcode.util.RegexUtils;
import unnamed.LiveDataObserver;

/**
 * app用户个人设置页面中邮箱登录绑定UI
 */
public class BindEmailDialogFragment extends DialogFragment {

    /**
     * Set by the one-argument constructor or, when that was not used, in onAttach; onCreateDialog
     * uses it for both the Dialog and the layout inflater.
     */
    private Context context;

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreateDialog, and initView reads
     * them, so the dialog must be created before initView runs.
     */
    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    /**
     * Its text is sent as "verification_code" in the bind request.
     */
    @BindView(R.id.email_password_text)
    EditText emailPassword;

    /**
     * While the countdown runs, its text shows the seconds left and it is not clickable.
     */
    @BindView(R.id.email_get_code)
    TextView getCodeButton;

    @BindView(R.id.email_login_button)
    Button emailLoginButton;

    @BindView(R.id.cancel_button)
    ImageView cancelButton;

    @BindView(R.id.email_error_message)
    TextView errorMessage;

    /**
     * Obtained from the activity's ViewModel store, so this instance and its LiveData are shared
     * with other fragments of the same activity.
     */
    private LoginViewModel viewModel;

    private Dialog dialog;

    /**
     * Created in initView, nulled by clearTimer, and rebuilt by the code button when it finds
     * null.
     */
    private CodeCountdownTimer countDownTimer; // 验证码倒计时类

    /**
     * Drives the code button: each tick disables it and shows whole seconds left, and onFinish
     * restores the label and re-enables it.
     */
    private class CodeCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    时间
         * @param countDownInterval 间隔
         */
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reads resources through the fragment; the timer is cancelled when the dialog goes.
            getCodeButton.setText(getResources().getString(R.string.loginGetCode));
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-disabled on every tick, so taps during the countdown are ignored.
            getCodeButton.setClickable(false);
            // Integer division truncates, so 14,600 ms left shows "14 秒".
            getCodeButton.setText((millisUntilFinished / 1000) + " 秒");
        }
    }

    /**
     * The no-argument constructor below is the one used when the fragment is recreated, and
     * context then comes from onAttach.
     */
    public BindEmailDialogFragment(Context context) {
        super();
        this.context = context;
    }

    public BindEmailDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context passed to the constructor takes precedence over the attached one.
        if (this.context == null) {
            this.context = context;
        }
    }


    /**
     * Cancelling stops further ticks from touching the button, and nulling lets the code button
     * build a fresh timer. Calling it with no timer does nothing.
     */
    private void clearTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    // 初始化 事件绑定  | 事件回调
    private void initView() {
        // Runs from onActivityCreated, when the fragment is attached, so getActivity returns the
        // host activity; the repository is passed as the ViewModel factory.
        AppRepository respository = AppRepository.getInstance(getActivity().getApplication());
        viewModel = ViewModelProviders.of(getActivity(), respository).get(LoginViewModel.class);
        // 获取验证码按钮事件响应
        viewModel.getMailCodeResponse().observe(this, new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                // The status is not checked; the response is only logged when data is present.
                ServerResponse response = serverResponseResource.data;
                if (response != null) {
                    LogUtils.i("获取验证码成功 ： %s", response);
                }
            }
        });
        // 创建倒计时器
        countDownTimer = new CodeCountdownTimer(20 * 1000, 1 * 1000);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEditText.getText().toString();
                // The empty case is checked before the format check, so each gets its own error
                // text.
                if (TextUtils.isEmpty(email)) {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(getResources().getString(R.string.errorHintEmailEmtpy));
                } else {
                    if (RegexUtils.isEmail(email)) {
                        // 获取验证码
                        errorMessage.setVisibility(View.GONE);
                        // The request carries the stored session key and uin alongside the typed
                        // address.
                        MMKV localKV = MmkvHelper.getMMKV();
                        String sessionKey = localKV.decodeString("mmkv_user_session_key");
                        String userUin = localKV.decodeString("mmkv_user_uin");
                        // 倒计时器开始工作
                        if (countDownTimer == null) {
                            // Rebuilt here when a successful bind or onDestroyView has already
                            // cleared it.
                            countDownTimer = new CodeCountdownTimer(20 * 1000, 1 * 1000);
                        }
                        // The countdown starts before the request body is built and sent.
                        countDownTimer.start();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("psk", sessionKey);
                            jsonObject.put("uin", userUin);
                            jsonObject.put("email", email);
                            // Triggers the code request; its result reaches the mailCodeResponse
                            // observer registered above.
                            viewModel.setMailCodeLiveData(jsonObject);
                        } catch (JSONException e) {
                            LogUtils.i(e.getMessage(), e);
                        }
                    } else {
                        // A non-empty address that fails RegexUtils.isEmail shows the format error
                        // instead.
                        errorMessage.setVisibility(View.VISIBLE);
                        errorMessage.setText(getResources().getString(R.string.errorHintEmailWrong));
                    }
                }
            }
        });
        emailLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The bind body holds the stored uin, the typed code, and the stored device
                    // uuid under "uid".
                    JSONObject jsonObject = new JSONObject();
                    MMKV localKV = MmkvHelper.getMMKV();
                    String userUin = localKV.decodeString("mmkv_user_uin");
                    jsonObject.put("uin", userUin);
                    jsonObject.put("verification_code", emailPassword.getText().toString());
                    jsonObject.put("uid", localKV.decodeString("mmkv_device_uuid"));
                    // Each tap calls bindMailLogin and observes the LiveData it returns, with this
                    // fragment as lifecycle owner.
                    viewModel.bindMailLogin(jsonObject).observe(BindEmailDialogFragment.this, new LiveDataObserver<Resource<AccountResponse>>() {
                        @Override
                        public void onChanged(Resource<AccountResponse> accountResponseResource) {
                            LogUtils.i("===邮箱绑定请求信息: %s ", accountResponseResource);
                            if (accountResponseResource != null) {
                                // Only ERROR takes the failure branch; any other status goes to
                                // the success branch, which acts only when data is non-null.
                                if (accountResponseResource.status == Resource.Status.ERROR) {
                                    LogUtils.i("==================== 邮箱板顶失败 ");
                                    if (accountResponseResource.message != null) {
                                        try {
                                            // The error message is parsed as JSON and
                                            // base_resp.errcode is read. A message that is not
                                            // JSON, or that lacks base_resp, throws and lands in
                                            // the catch below, which shows the server error text.
                                            String errorCode = new JSONObject(accountResponseResource.message)
                                                    .optJSONObject("base_resp")
                                                    .optString("errcode");
                                            // An empty errcode leaves the error line unchanged.
                                            if (!TextUtils.isEmpty(errorCode)) {
                                                // The code "-50001" selects the errorMailBinded
                                                // text; any other non-empty code shows
                                                // codeErrorMessage.
                                                if ("-50001".equals(errorCode)) {
                                                    errorMessage.setVisibility(View.VISIBLE);
                                                    errorMessage.setText(getResources().getString(R.string.errorMailBinded));
                                                } else {
                                                    errorMessage.setVisibility(View.VISIBLE);
                                                    errorMessage.setText(getResources().getString(R.string.codeErrorMessage));
                                                }
                                            }
                                        } catch (Exception e) {
                                            LogUtils.i(e.getMessage(), e);
                                            errorMessage.setVisibility(View.VISIBLE);
                                            errorMessage.setText(getResources().getString(R.string.serverErrorMessage));
                                        }
                                    }
                                } else {
                                    // 邮箱绑定成功
                                    AccountResponse accountResponse = accountResponseResource.data;
                                    LogUtils.i("邮箱绑定成功 account: %s", accountResponse);
                                    if (accountResponse != null) {
                                        // 倒计时器下收
                                        clearTimer();
                                        // onMessageEvent stores only the email and union id from
                                        // this message; the login type and nickname are only
                                        // logged.
                                        WeixinLoginMessage message = new WeixinLoginMessage();
                                        message.setLoginType(4);
                                        message.setBindAccount(true);
                                        message.setEmail(accountResponse.getEmail());
                                        message.setUnionId(accountResponse.getUnionid());
                                        onMessageEvent(message);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled after super so no tick keeps writing to the button once the view is gone.
        clearTimer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Here rather than earlier because onCreateDialog, which binds the views, has already run
        // by this point.
        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent because the dialog supplies the window that hosts it.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_email_bind, null);
        dialog.setContentView(view);
        // Binds the annotated fields to views in this layout; initView depends on this.
        ButterKnife.bind(this, view);
        dialog.setCanceledOnTouchOutside(false); //点击外部不可dismiss
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.AnimBottom); //添加动画
            // ADJUST_RESIZE makes the keyboard shrink the window instead of covering the inputs.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchored to the bottom at full width, with a fixed height of 457 dp converted to
            // pixels.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度

            lp.height = DensityUtils.dp2px(457f);
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        }
        return dialog;
    }

    /**
     * Called directly from the bind success path. Records are keyed per user by appending the uin,
     * so uin "123" reads and writes "mmkv_user_login_parcelable123".
     */
    public void onMessageEvent(WeixinLoginMessage message) {
        LogUtils.i("event bus on MessageEvent, user uin %s, nicknamme %s, message is %s", message.getLoginType(), message.getNickName(), message);
        MMKV localKV = MmkvHelper.getMMKV();
        String userUin = localKV.decodeString("mmkv_user_uin");
        UserLoginInfo userLoginInfo = localKV.decodeParcelable("mmkv_user_login_parcelable" + userUin, UserLoginInfo.class);
        // With no stored record, a new UserLoginInfo is created, so only the two fields set below
        // are filled.
        if (userLoginInfo == null) {
            userLoginInfo = new UserLoginInfo();
        }
        userLoginInfo.setUnionId(message.getUnionId());
        userLoginInfo.setEmail(message.getEmail());
        // Writing back under the same key replaces the stored record with the merged one.
        localKV.encode("mmkv_user_login_parcelable" + userUin, userLoginInfo);
        // The account screen re-reads its rows on a login-type emission.
        viewModel.setLoginType(viewModel.getLoginType().getValue());
        // 收起绑定邮箱 DialogFragment
        dismiss();
    }
}
