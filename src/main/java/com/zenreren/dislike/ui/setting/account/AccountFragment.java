/*
 * Runs the account settings screen: a list with a WeChat row and an email row for binding or
 * unbinding each login method, plus logout and delete-account buttons. Bind state is read from a
 * UserLoginInfo stored in MMKV under "mmkv_user_login_parcelable" plus the current uin. The unbind
 * callbacks, the EventBus WeixinLoginMessage handler and the LoginViewModel login-type observer
 * all rewrite that record and the two rows. Logout and a server-answered delete both clear local
 * profile keys and hand a psk/uid JSON to LoginViewModel. The new-account observer then stores the
 * server's temporary uin, resets reminders, refreshes shared view models and leaves the screen.
 */
package com.zenreren.dislike.ui.setting.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

import java.util.Properties;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.ClickUtils;
import unnamed.CreationExtrasUtils;
import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import unnamed.RandomUtils;
import unnamed.ResourceUtils2;
import unnamed.SubscriptionViewModel;
import unnamed.TimelineViewModel;
import unnamed.UserInfoViewModel;
import unnamed.CreationExtras;

/**
 * Views are injected by AccountFragment_ViewBinding. The login-type observer set in
 * onActivityCreated writes to the rows created in initViews, so initViews must have run before
 * that observer fires.
 */
public class AccountFragment extends BaseFragment {


    /**
     * Bind record for the current uin, reloaded from MMKV in initGroupListView, onActivityCreated
     * and on every login-type change; while it is null, taps on the rows do nothing.
     */
    UserLoginInfo userLoginInfo;
    /**
     * Set by the logout button so the new-account observer knows the incoming data follows a
     * logout started on this screen.
     */
    private boolean isLoggingOut;

    @Override
    public void setListeners() {

    }

    /**
     * Filled by AccountFragment_ViewBinding from the layout ids.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.groupListView)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.user_logout_button)
    TextView logoutButton;
    @BindView(R.id.delete_account_button)
    TextView deleteAccountButton;

    /**
     * Set only after the delete dialog is confirmed; it gates both the delete-response observer
     * and the new-account observer.
     */
    private boolean isDeletingAccount;


    /**
     * Created in initGroupListView; their detail text and accessory type are changed by the unbind
     * callbacks and the login-type observer (accessory 1 when bound, 0 after an unbind).
     */
    private DislikeCommonListItemView wechatItemView;
    private DislikeCommonListItemView emailItemView;

    /**
     * Loads the bind record for the stored uin, creates both rows and gives them one shared click
     * listener that branches on the row's text.
     */
    private void initGroupListView() {
        MMKV mmkv = MmkvHelper.getMMKV();
        String uin = mmkv.decodeString("mmkv_user_uin");
        userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
        wechatItemView = mGroupListView.createItemView(getContext().getString(R.string.settingWechat));
        emailItemView = mGroupListView.createItemView(getContext().getString(R.string.email));

        // Dispatch works by comparing the tapped row's text with the two label strings, so it
        // depends on the rows keeping their labels as text.
        View.OnClickListener emailStyleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userLoginInfo == null) return;
                DislikeCommonListItemView itemView = (DislikeCommonListItemView) v;
                CharSequence text = itemView.getText();
                // An empty unionId means WeChat is not bound, so the tap starts a WeChat login;
                // otherwise the tap either offers an unbind or, with no email bound, does nothing.
                if (getContext().getString(R.string.settingWechat).equals(text)) {
                    if (TextUtils.isEmpty(userLoginInfo.getUnionId())) {
                        // Guards against a quick second tap starting two WeChat logins.
                        if (ClickUtils.isFastDoubleClick()) {
                            LogUtils.i("isFastDoubleClick return");
                            return;
                        }
                        // Without the WeChat app installed only a toast is shown.
                        if (DislikeApplication.wxApi.isWXAppInstalled()) {
                            // Nothing is stored here; the record gains a unionId only when
                            // onMessageEvent receives a WeixinLoginMessage of login type 1.
                            WXEntryActivity.loginWeixin(getActivity(), DislikeApplication.wxApi);
                        } else {
                            Toast.makeText(getContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 仅在还绑定了邮箱时才允许解绑微信
                        if (!TextUtils.isEmpty(userLoginInfo.getEmail())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getContext().getString(R.string.unBindWechatTitle));
                            builder.setMessage(getContext().getString(R.string.unBindWechatTip));
                            // The view model is taken from the activity scope, so it is the same
                            // LoginViewModel instance whose LiveData onActivityCreated observes.
                            builder.setPositiveButton(getContext().getString(R.string.unBind), (dialogInterface, i) -> {
                                AppRepository appRepo =
                                        AppRepository.getInstance(getActivity().getApplication());
                                LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), appRepo).get(LoginViewModel.class);

                                // Uses the uin read when the list was built, not a value reread at
                                // click time.
                                Call<ServerResponse> unbindCall = loginViewModel.unBindWechat(uin);
                                unbindCall.enqueue(new Callback<ServerResponse>() {
                                    @Override
                                    public void onResponse(@NonNull Call<ServerResponse> call, @NonNull
                                            Response<ServerResponse> response) {
                                        // Only HTTP 200 counts as success; the response body is
                                        // not inspected, and any other code leaves the local
                                        // record untouched.
                                        if (response.code() == 200) {
                                            ToastUtils.showShort("解绑成功");
                                            //修改 view 原型
                                            wechatItemView.setDetailText(getString(R.string.connectAccount));
                                            // After a successful unbind the row shows the connect
                                            // text and the record is saved without a unionId, so
                                            // the next tap takes the bind branch.
                                            wechatItemView.setAccessoryType(0);
                                            //清空本地用户信息中的UnionId
                                            userLoginInfo.setUnionId("");
                                            //存储KV
                                            mmkv.encode("mmkv_user_login_parcelable" + uin, userLoginInfo);
                                        } else {
                                            ToastUtils.showShort("解绑失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<ServerResponse> call, @NonNull Throwable t) {
                                        // A network failure leaves both the row and the stored
                                        // record unchanged.
                                        LogUtils.e("unBindWechat request failed", t);
                                        ToastUtils.showShort("解绑失败");
                                    }
                                });
                            });
                            builder.setNegativeButton(getContext().getString(R.string.button_cancel), (dialogInterface, i) -> {});
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // getButton returns the button only after show(), which is why the
                            // colour is applied here.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(),
                                    R.color.colorAlert));
                        }
                    }
                }
                // Not an else-if; each label matches only its own row, so at most one branch runs.
                if (getContext().getString(R.string.email).equals(text)) {
                    if (TextUtils.isEmpty(userLoginInfo.getEmail())) {
                        // Nothing is stored here; the email is recorded when onMessageEvent
                        // receives a WeixinLoginMessage of login type 4.
                        new BindEmailDialogFragment(getContext()).show(getParentFragmentManager(), "BindEmailDialogFragment");
                    } else {
                        // 仅在还绑定了微信时才允许解绑邮箱
                        if (!TextUtils.isEmpty(userLoginInfo.getUnionId())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getContext().getString(R.string.unBindWechatTitle));
                            builder.setMessage(getContext().getString(R.string.unBindWechatTip));
                            builder.setPositiveButton(getContext().getString(R.string.unBind), (dialogInterface, i) -> {
                                AppRepository appRepo =
                                        AppRepository.getInstance(getActivity().getApplication());
                                LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), appRepo).get(LoginViewModel.class);

                                // Mirrors the WeChat unbind: on HTTP 200 the email row is reset
                                // and the record is saved with an empty email.
                                Call<ServerResponse> unbindCall = loginViewModel.unBindMail(uin);
                                unbindCall.enqueue(new Callback<ServerResponse>() {
                                    @Override
                                    public void onResponse(@NonNull Call<ServerResponse> call, @NonNull
                                            Response<ServerResponse> response) {
                                        if (response.code() == 200) {
                                            ToastUtils.showShort("解绑成功");
                                            //修改 view 原型
                                            emailItemView.setDetailText(getString(R.string.connectAccount));
                                            emailItemView.setAccessoryType(0);
                                            //清空本地用户信息中的Email
                                            userLoginInfo.setEmail("");
                                            //存储KV
                                            mmkv.encode("mmkv_user_login_parcelable" + uin, userLoginInfo);
                                        } else {
                                            ToastUtils.showShort("解绑失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<ServerResponse> call, @NonNull Throwable t) {
                                        LogUtils.e("unBindMail request failed", t);
                                        ToastUtils.showShort("解绑失败");
                                    }
                                });
                            });
                            builder.setNegativeButton(getContext().getString(R.string.button_cancel), (dialogInterface, i) -> {});
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(),
                                    R.color.colorAlert));
                        }
                    }
                }
            }
        };

        // Both rows go into one section under the account-connect description and share the
        // listener above.
        DislikeGroupListView.newSection(getContext())
                .setDescription(getResources().getString(R.string.accountConnectTip))
                .addItemView(wechatItemView, emailStyleOnClickListener)
                .addItemView(emailItemView, emailStyleOnClickListener)
                .addTo(mGroupListView);
    }

    @Override
    protected void onViewCreated(View rootView) {
        LogUtils.i("AccountFragment onViewCreated");

        super.onViewCreated(rootView);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_account;
    }

    @Override
    public void loadData() {

    }

    /**
     * Adds a back arrow that calls goBack, sets the title and its size from a dimension resource,
     * then builds the bind list.
     */
    @Override
    public void initViews() {

        Log.d("AccountFragment", "init view.");

        ImageButton backButton = toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        toolbar.setCenterTitle(R.string.settingAccount);
        float ts = getResources().getDimension(R.dimen.toolbar_title_size);
        toolbar.setCenterTitleSize(ts);

        initGroupListView();
    }


    /**
     * Wires the logout and delete buttons and the three LoginViewModel observers; uuid is sent as
     * "uid" with the psk and saved as the login ticker.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository appRepo =
                AppRepository.getInstance(this.getActivity().getApplication());
        LoginViewModel loginViewModel = new ViewModelProvider(requireActivity(), appRepo).get(LoginViewModel.class);
        MMKV mmkv = MmkvHelper.getMMKV();
        String uuid = CalendarHelper.getUUID();

        // The flag is set before posting so the new-account observer accepts the result. The push
        // alias is removed while "mmkv_user_uin" still holds the old uin, since the observer
        // replaces it later.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登出账号,需要走新账号接口
                isLoggingOut = true;

                //移除对应uin 的 alias 标识
                removePushAlias();

                // When no session key is stored, a random 32-character string is sent as psk
                // instead.
                String psk = mmkv.decodeString("mmkv_user_session_key");
                if (psk == null) {
                    psk = RandomUtils.getInstance().randomString(32);
                }
                //删除weixinlogin 标识
                mmkv.remove("mmkv_user_weixin_login");
                mmkv.remove("mmkv_user_nick_name");
                mmkv.remove("mmkv_user_avatar");
                try {
                    JSONObject postDeleteAccountPsk = new JSONObject();
                    postDeleteAccountPsk.put("psk", psk);
                    postDeleteAccountPsk.put("uid", uuid);
                    // setLoginType(0) also fires the login-type observer, which redraws the rows
                    // from the record under the uin captured below.
                    loginViewModel.setPskInfoLiveData(postDeleteAccountPsk);
                    loginViewModel.setLoginType(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before deleting; the confirm button is drawn in the theme
                // colour.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                Properties properties = new Properties();
                properties.setProperty("deleteUser", "showDialog");

                builder.setTitle(getContext().getString(R.string.accountDeleteTitle));
                builder.setMessage(getContext().getString(R.string.accountDeleteTip));
                builder.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag must be set before the request so the delete-response observer
                        // accepts the answer; the push alias is removed while the old uin is still
                        // stored.
                        isDeletingAccount = true;
                        Properties properties = new Properties();
                        properties.setProperty("deleteUser", "OK");
                        //注销
                        removePushAlias();
                        // Read at click time, so it is the uin current when the user confirms.
                        String uin = mmkv.decodeString("mmkv_user_uin");
                        loginViewModel.setDeleteUserAccountLiveData(uin);
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only logs and closes the dialog.
                        LogUtils.i("Click cancel==============");
                        Properties properties = new Properties();
                        properties.setProperty("deleteUser", "Cancel");

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(
                        getContext(), R.color.colorTheme));
            }
        });
        // Captured once; the login-type observer keeps reading the record under this uin even
        // after the new-account observer stores a different one.
        String uin = mmkv.decodeString("mmkv_user_uin");
        //用户退出登录
        loginViewModel.getNewAccountLiveData().observe(getViewLifecycleOwner(), resource -> {
            // Ignores any new-account data that arrives without a logout or delete from this screen.
            if (resource.data != null && (isLoggingOut || isDeletingAccount)) {
                LogUtils.i("Logout AccountManager getNewAccountLiveData onchange");
                mmkv.encode("mmkv_user_uin", resource.data.getTmp_uin());
                // Logs only whether a session key exists, not its value.
                LogUtils.i("decoding psk, present: %s", mmkv.decodeString("mmkv_user_session_key") != null);
                mmkv.encode("mmkv_user_login_ticker", uuid);
                LogUtils.i("get user uin from server store to kv , uin is %s", resource.data.getTmp_uin());
                mmkv.encode("mmkv_user_morning_reminder", "9:00");
                mmkv.encode("mmkv_user_evening_reminder", "20:00");

                LogUtils.i("用户退出登录后开始调用reloadHomeUI方法");
                CalendarHelper.setMembershipType(0);
                // The home reload runs only when the host activity is MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).reloadHomeUI();
                }
                TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), appRepo).get(TimelineViewModel.class);
                CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), appRepo).get(CalendarViewModel.class);
                timelineViewModel.invalidateDataSource();
                calendarViewModel.setEnterCalendarLiveData();

                ViewModelProviders.of(getActivity(), appRepo).get(SubscriptionViewModel.class).initSubscriptionList();
                ViewModelProviders.of(getActivity(), appRepo).get(UserInfoViewModel.class).
                        setUserInfoUpdateLiveData();
                CalendarHelper.refershWidget(getContext());

                // Closes this screen once the reset has been applied.
                goBack();
            }
        });

        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), appRepo).get(UserInfoViewModel.class);
        // Acts only on this screen's own delete once the server has answered it.
        loginViewModel.getDeleteResponse().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> resource) {
                // After the server answers a delete started here, runs the same local cleanup and
                // psk post as logout; since isDeletingAccount is set, the new-account observer
                // then performs the same reset.
                if (!isDeletingAccount || resource.data == null) return;
                LogUtils.i("注销账号返回消息: %s", resource.data);
                // Unlike logout, no random psk is substituted here when none is stored.
                String psk = mmkv.decodeString("mmkv_user_session_key");

                //删除weixinlogin 标识
                mmkv.remove("mmkv_user_weixin_login");
                mmkv.remove("mmkv_user_nick_name");
                mmkv.remove("mmkv_user_avatar");

                try {
                    JSONObject postDeleteAccountPsk = new JSONObject();
                    postDeleteAccountPsk.put("psk", psk);
                    postDeleteAccountPsk.put("uid", uuid);
                    loginViewModel.setPskInfoLiveData(postDeleteAccountPsk);
                    loginViewModel.setLoginType(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Initial load, using the uin captured above.
        this.userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
        //监听用户邮箱/微信更新的情况
        loginViewModel.getLoginType().observe(getViewLifecycleOwner(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(Integer loginType) {
                userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
                LogUtils.i("更新账号绑定信息 user: %s, userLoginInfo: %s", uin, userLoginInfo);

                if (userLoginInfo != null) {
                    if (TextUtils.isEmpty(userLoginInfo.getUnionId())) {
                        wechatItemView.setDetailText(getString(R.string.connectAccount));
                    } else {
                        wechatItemView.setDetailText("");
                        wechatItemView.setAccessoryType(1);
                    }
                    if (TextUtils.isEmpty(userLoginInfo.getEmail())) {
                        emailItemView.setDetailText(getString(R.string.connectAccount));
                    } else {
                        emailItemView.setDetailText("");
                        emailItemView.setAccessoryType(1);
                    }
                }
            }
        });

    }

    /**
     * Delivered on the main thread, and only while the fragment is started. Example: type 4 with
     * an email sets that email, saves the record and calls setLoginType(4); the observer then
     * finds a non-empty email, clears the email row's detail and sets accessory 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage event) {
        LogUtils.i("event bus on MessageEvent, user uin %s, nicknamme %s, message is %s", event.getLoginType(),
                event.getNickName(), event);
        MMKV mmkv = MmkvHelper.getMMKV();
        String uin = mmkv.decodeString("mmkv_user_uin");
        UserLoginInfo userLoginInfo = mmkv.decodeParcelable("mmkv_user_login_parcelable" + uin, UserLoginInfo.class);
        // With no stored record a fresh one is created, so the bind result is still saved.
        if (userLoginInfo == null) {
            userLoginInfo = new UserLoginInfo();
        }
        // 1: 微信绑定, 4: 邮箱绑定
        if (event.getLoginType() == 1) {
            userLoginInfo.setUnionId(event.getUnionId());
        } else if (event.getLoginType() == 4) {
            userLoginInfo.setEmail(event.getEmail());
        }
        // For login types other than 1 and 4, the record is saved back unchanged.
        mmkv.encode("mmkv_user_login_parcelable" + uin, userLoginInfo);

        AppRepository appRepo =
                AppRepository.getInstance(getActivity().getApplication());
        LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), appRepo).get(LoginViewModel.class);
        loginViewModel.setLoginType(event.getLoginType());
    }

    /**
     * Reads the uin at call time, so callers must run it before a new uin is stored; success or
     * failure is only logged.
     */
    private void removePushAlias() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        pushService.removeAlias(uin, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("删除推送alias 成功: %s", uin);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.i("删除推送alias 失败: %s", uin);
            }
        });
    }

    @Override
    public void onPause() {
        LogUtils.i("AccountFragment onResume");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.i("AccountFragment onResume");
        super.onResume();
    }

    /**
     * Registers for EventBus messages in onStart and unregisters in onStop, so bind results are
     * handled only while the screen is started.
     */
    @Override
    public void onStart() {
        LogUtils.i("AccountFragment onStart");
        EventBusHelper.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.i("AccountFragment onStop");
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void observe() {

    }


    /**
     * Supplies the view-model creation extras that CreationExtrasUtils builds from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.fromFragment(this);
    }


}
