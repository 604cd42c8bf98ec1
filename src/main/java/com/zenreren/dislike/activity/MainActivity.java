/*
 * Hosts the app's home screen and drives account start-up. initViews first waits for privacy
 * consent, then init reads the stored user uin from MMKV. With no uin it requests a new account
 * and shows a loading overlay; with a uin it refreshes the user and shows HomeFragment right away.
 * LiveData observers persist server results (uin, membership, invite data, login info,
 * token-upload flag) back into MMKV. onResume checks for app updates through UpdateParser and
 * re-uploads device tokens. A broadcast receiver refreshes the timeline on date change, and tab
 * callbacks are forwarded to HomeFragment.
 */
package com.zenreren.dislike.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.arch.BaseActivity;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.zenreren.dislike.fragment.HomeFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.today.TodayHomeFragment;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislikecn.R;
import com.xuexiang.xupdate.entity.CheckVersionResult;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.yl.lib.sentry.hook.PrivacySentry;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginViewModel;
import unnamed.NotificationHelper;
import unnamed.CalendarHelper;
import unnamed.MembershipViewModel;
import unnamed.AppRepository;
import unnamed.MmkvHelper;
import unnamed.UserInfoViewModel;
import unnamed.UpdateManager;
import unnamed.HostSettings;
import unnamed.JsonUtils;
import unnamed.LiveDataObserver;
import unnamed.TimelineViewModel;
import unnamed.PrivacyDialogFragment;
import unnamed.UpdateJsonParser;
import unnamed.RandomUtils;
import unnamed.AccountResponse;

public class MainActivity extends BaseActivity implements TodayHomeFragment.MainTabCallback {
    /**
     * Created lazily by either start-up path; the tab callbacks do nothing while it is still null.
     */
    private HomeFragment homeFragment;

    /**
     * Shared key-value store; every persisted user and device setting in this class is read and
     * written through it.
     */
    private final MMKV mmkv = MmkvHelper.getMMKV();
    private View loadingView;

    private SoundPool soundPool;
    /**
     * Indexes 0 to 2 hold the done, error and swipe sounds in load order; playSound takes one of
     * these indexes.
     */
    private int[] soundIds;

    @BindView(R.id.error_launch)
    LinearLayout errorLaunch;

    @BindView(R.id.retry_button)
    TextView retryButton;

    @BindView(R.id.view_loading)
    QMUILoadingView qmuiLoadingView;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public int getContextViewId() {
        return R.id.main_frame;
    }

    /**
     * True when the launch intent carries a non-empty "splash" string extra.
     */
    public boolean isFromSplash(){
        String splash = getIntent().getStringExtra("splash");
        return !TextUtils.isEmpty(splash);
    }

    @Override
    public void loadData() {
    }

    private void initSound(){
        try {
            Context context = getApplicationContext();
            // SoundPool.Builder exists only from API 21; older devices use the deprecated
            // constructor with the same limit of 3 streams on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().setMaxStreams(3).build();
            } else {
                soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }
            soundIds = new int[3];
            soundIds[0] = soundPool.load(context, R.raw.space_done, 1);
            soundIds[1] = soundPool.load(context, R.raw.space_error, 1);
            soundIds[2] = soundPool.load(context, R.raw.swipe, 1);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Errors such as an index outside 0 to 2, or a pool that failed to initialise, are caught and
     * only printed, so a bad call never crashes the screen.
     */
    public void playSound(int index){
        try {
            soundPool.play(soundIds[index], 1f, 1f, 0, 0, 1f);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        initSound();

        // Until the privacy dialog has been accepted, init is not run here, so no view model,
        // network request or receiver is set up.
        if (!PrivacySentry.Privacy.INSTANCE.hasShowPrivacy()) {
            //隐私弹窗
            PrivacyDialogFragment.getInstance().show(getSupportFragmentManager());
        }else{
            init();
        }
    }

    /**
     * Must run after privacy consent and only once per activity instance, since every call adds
     * observers and registers the date receiver again.
     */
    public void init(){
        AppRepository appRepository = AppRepository.getInstance(getApplication());
        final UserInfoViewModel userInfoViewModel = ViewModelProviders.of(this,appRepository).get(UserInfoViewModel.class);

        try {
            final String uuid = mmkv.decodeString("mmkv_device_uuid");
            LogUtils.i("应用启动，从获取uuid"+uuid);
            final String uin = mmkv.decodeString("mmkv_user_uin");


            // No stored uin means this device has no account yet, so one is requested from the
            // server and the home screen waits for the reply.
            if(TextUtils.isEmpty(uin)){
                LogUtils.i("user uin is not in kv, begin request server");
                // The overlay is added straight to the fragment container and hidden once an
                // account arrives.
                loadingView = LayoutInflater.from(this).inflate(R.layout.layout_init_loading, null);
                FrameLayout parent = findViewById(getContextViewId());
                if (parent != null) {
                    parent.addView(loadingView);
                }

                // A fresh 32-character key is sent with the device uuid and also kept as the
                // session key, so the retry below reuses the same key rather than generating a new
                // one.
                final String pskKey = RandomUtils.getInstance().randomString(32);
                JSONObject userInfo = new JSONObject();
                userInfo.put("psk", pskKey);
                userInfo.put("uid", uuid);
                userInfoViewModel.setPskInfoLiveData(userInfo);
                LogUtils.i("请求服务器参数 uid %s", uuid);
                mmkv.encode("mmkv_user_session_key", pskKey);

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiLoadingView.setVisibility(View.VISIBLE);

                        // Shows the spinner for 6000 ms no matter how quickly the request
                        // finishes, giving visual feedback for each retry.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                qmuiLoadingView.setVisibility(View.GONE);
                            }
                        },6*1000);
                        try {
                            JSONObject userInfo = new JSONObject();
                            userInfo.put("psk", pskKey);
                            userInfo.put("uid", uuid);
                            userInfoViewModel.setPskInfoLiveData(userInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                uploadUserInfo();
            }else{
                LogUtils.i("user uin is in kv, uin is %s", uin);
                LogUtils.i("开始获取用户会员状态  当前会员状态：  isMembership %s",CalendarHelper.isUserMembership());
                // An existing account only needs its profile refreshed; the user observer below
                // handles the result.
                userInfoViewModel.setUserInfoUpdateLiveData();

                // Clears any stored calendar selection so the home screen opens in its default
                // state.
                mmkv.remove("mmkv_click_calendar");
                mmkv.remove("mmkv_click_calendar_month");

                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                // Replace with a back-stack entry, committed allowing state loss so start-up still
                // works if state was already saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(getContextViewId(), homeFragment, homeFragment.getClass().getSimpleName())
                        .addToBackStack(homeFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();

                uploadUserInfo();
            }
        } catch (JSONException e) {
            LogUtils.i("uploadUserInfo  发生异常");
            LogUtils.i(e,e.getMessage());
        }


        userInfoViewModel.getNewAccountLiveData().observe(this, new LiveDataObserver<Resource<AccountResponse>>() {
            @Override
            public void onChanged(Resource<AccountResponse> resource) {
                LogUtils.i("MainActivity getNewAccountLiveData Resource %s",resource);
                // On failure the error panel with the retry button is shown and the loading
                // overlay stays in place.
                if(resource.status==Resource.Status.ERROR){
                    errorLaunch.setVisibility(View.VISIBLE);
                }else if(resource.data!=null){
                    LogUtils.i("MainActivity getNewAccountLiveData onchange");
                    NotificationHelper.requestNotificationPermission();
                    errorLaunch.setVisibility(View.GONE);
                    // Storing the uin means the next launch takes the existing-account branch of
                    // init.
                    mmkv.encode("mmkv_user_uin", resource.data.getTmp_uin());

                    String loginTicker = mmkv.decodeString("mmkv_device_uuid");
                    mmkv.encode("mmkv_user_login_ticker", loginTicker);
                    LogUtils.i("get user uin from server store to kv , uin is %s", resource.data.getTmp_uin());

                    // New accounts get default reminder times of 9:00 in the morning and 20:00 in
                    // the evening.
                    mmkv.encode("mmkv_user_morning_reminder","9:00");
                    mmkv.encode("mmkv_user_evening_reminder","20:00");
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    // Added rather than replaced, placing the home fragment in the same container
                    // that holds the loading overlay.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(getContextViewId(), homeFragment, homeFragment.getClass().getSimpleName())
                            .addToBackStack(homeFragment.getClass().getSimpleName())
                            .commitAllowingStateLoss();

                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    //创建账号后 重新上传用户信息
                    uploadUserInfo();
                }
            }
        });


        // Reset at each start-up and set true again only when the server echoes back a non-empty
        // FCM token.
        mmkv.encode("mmkv_device_token_has_upload",false);
        userInfoViewModel.getUpdateResult().observe(this, new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResource) {
                LogUtils.i("update device token success");
                User user = userResource.data;
                LogUtils.i("update user result is %s", user);
                if(user!=null&&!TextUtils.isEmpty(user.getDeviceTokenFcm())){
                    mmkv.encode("mmkv_device_token_has_upload",true);
                }
            }
        });


        final LoginViewModel loginViewModel = ViewModelProviders.of(this, appRepository).get(LoginViewModel.class);
        final MembershipViewModel membershipViewModel = ViewModelProviders.of(this, appRepository).get(MembershipViewModel.class);
        userInfoViewModel.getUserLiveData().observe(this, new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResource) {
                User user = userResource.data;
                if(user!=null){
                    LogUtils.i("用户会员信息：user.getMembershipType() %s, expirationDate is %s",user.getMembershipType(),user.getExpirationDate());
                    // The uin keys the per-user login record below, so the record belongs to
                    // whichever uin is stored now.
                    String uin = mmkv.decodeString("mmkv_user_uin");

                    CalendarHelper.setMembershipType(user.getMembershipType());
                    CalendarHelper.setMembershipExpirationDate(user.getExpirationDate());
                    //用户邀请信息
                    mmkv.encode("mmkv_user_invite_count",user.getInvitedUserCount());
                    mmkv.encode("mmkv_user_invite_code",user.getUserInviteCode());

                    //更新登录类型和会员状态
                    int loginType = mmkv.decodeInt("mmkv_user_weixin_login");
                    loginViewModel.setLoginType(loginType);
                    membershipViewModel.setMembershipUpdaetLiveData();

                    //更新本地登录信息
                    UserLoginInfo parcelable = mmkv.decodeParcelable("mmkv_user_login_parcelable"+uin, UserLoginInfo.class);
                    if(parcelable==null)parcelable = new UserLoginInfo();

                    parcelable.setUnionId(user.getUnionId());
                    parcelable.setEmail(user.getEmail());
                    mmkv.encode("mmkv_user_login_parcelable"+uin, parcelable);


                }
            }
        });

        // Fires both on the system date change and on the app's own refresh action; unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);//日期改变
        intentFilter.addAction("com.zenreren.dislike.refreshtoday");//刷新今日
        registerReceiver(dateChangeReceiver, intentFilter);
    }

    /**
     * Builds a partial User from stored values: uin, default time zone id, app version name and
     * push tokens.
     */
    private void uploadUserInfo(){
        AppRepository appRepository = AppRepository.getInstance(getApplication());
        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(this,appRepository).get(UserInfoViewModel.class);

        User user = new User();
        user.setUin(mmkv.decodeString("mmkv_user_uin"));
        user.setUserTimeZoneId(TimeZone.getDefault().getID());
        String nowVerCode = CalendarHelper.getVersionName(CalendarHelper.getContext());
        user.setAndroidVersion(nowVerCode);
        String deviceTokenAli = mmkv.decodeString("mmkv_device_token");
        String deviceTokenFcm = mmkv.decodeString("mmkv_device_token_fcm");
        LogUtils.i("upload device token, android:%s, fcm:%s",deviceTokenAli,deviceTokenFcm);
        // Only sent when the stored token under "mmkv_device_token" is present; the FCM token is
        // sent along even if empty.
        if(!TextUtils.isEmpty(deviceTokenAli)){
            user.setDeviceTokenFcm(deviceTokenFcm);
            user.setDeviceTokenAli(deviceTokenAli);
            userInfoViewModel.setUserForUpdateiveData(user);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any font scale other than 1 triggers getResources, which resets it before the new
        // configuration is applied.
        if(newConfig.fontScale != 1){//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        //非默认值
        if (res.getConfiguration().fontScale!=1){
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a touch-down outside the focused text field, focus is cleared and the keyboard
        // hidden. The event is always passed on, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rect of the field.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //广播接收器
    BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("日期变化，开始刷新时间线", "收到日期切换广播，开始刷新主界面");
            //刷新今日时间线
            refreshToday();
        }
    };

    /**
     * Invalidating the data source makes the timeline reload, so entries for the new day are
     * shown.
     */
    private void refreshToday(){
        AppRepository appRepository = AppRepository.getInstance(getApplication());
        TimelineViewModel timelineViewModel = ViewModelProviders.of(this,appRepository).get(TimelineViewModel.class);
        timelineViewModel.invalidateDataSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // If init never ran, the receiver was never registered and unregisterReceiver throws; the
        // catch logs that case instead of crashing.
        try{
            // 退出，清理底层资源
            MMKV.onExit();

            if (dateChangeReceiver != null) {
                unregisterReceiver(dateChangeReceiver);
            }
        }catch (Exception e){
            LogUtils.e("MainActivity","广播注销失败",e);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pushes the current state to the home screen widget whenever the app leaves the
        // foreground.
        CalendarHelper.refershWidget(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("MainActivity OnResume");
        // Runs an update check on every resume; UpdateParser decides whether the result is
        // actually offered.
        UpdateManager.newBuild(this)
                .updateUrl(HostSettings.host(R.string.update_host) + "appversion.json")
                .updateParser(new UpdateParser())
                .update();
        uploadUserInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 123 is the one used for the recording permission; grant result -1 equals
        // PackageManager.PERMISSION_DENIED.
        if(requestCode==123&&permissions.length>0){
            //语音识别录音权限被拒绝时提示
            if(permissions[0].equals("android.permission.RECORD_AUDIO")){
                if(grantResults[0]==-1){
                    ToastUtils.showShort("语音识别功能需要开启录音权限，请允许");
                }

            }


        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void changeCatTheme() {
        if (homeFragment != null) {
            homeFragment.changeCatTheme();
        }
    }

    @Override
    public void reloadHomeUI() {
        if (homeFragment != null) {
            homeFragment.reloadHomeUI();
        }
    }

    @Override
    public void selectCalendarMonthTab() {
        if (homeFragment != null) {
            homeFragment.selectCalendarMonthFragment();
        }
    }

    @Override
    public void selectCalendarTab() {
        if (homeFragment != null) {
            homeFragment.selectCalendarFragment();
        }
    }

    @Override
    public void selectTodayTab() {
        if (homeFragment != null) {
            homeFragment.selectTodayFragment();
        }
    }


    //更新器
    public static class UpdateParser implements UpdateJsonParser {
        @Override
        public UpdateEntity parseJson(String json) {
            UpdateEntity updateEntity = null;
            if (!TextUtils.isEmpty(json)) {
                CheckVersionResult result = JsonUtils.fromJson(json, CheckVersionResult.class);
                if (result != null && result.getCode() == 0) {
                    result = doLocalCompare(result);
                    //创建新的版本信息对象
                    updateEntity = new UpdateEntity();
                    // Status 0 means no update; 2 marks a forced update, which also skips the
                    // weekly limit below.
                    if(result.getUpdateStatus()==0){
                        updateEntity.setHasUpdate(false);
                        return updateEntity;
                    }

                    if(result.getUpdateStatus()==2){
                        updateEntity.setForce(true);
                    }
                    final MMKV mmkv = MmkvHelper.getMMKV();
                    long lastCheckoutTime = mmkv.decodeLong("mmkv_lastcheckout_version_date");
                    LogUtils.i("lastCheckoutTime is %s",lastCheckoutTime);
                    Date date = new Date();
                    // The week is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
                    // For example, a prompt 3 days ago (259,200,000 ms) suppresses an optional
                    // update.
                    if(lastCheckoutTime>0 && result.getUpdateStatus()!=2){
                        long interval = date.getTime() - lastCheckoutTime;
                        LogUtils.i("last checkupdate interval is %s",interval);
                        if(interval<1000*60*60*24*7){
                            LogUtils.i("lastCheckoutTime is in 7 days, set update false");
                            updateEntity.setHasUpdate(false);
                            return updateEntity;
                        }
                    }

                    // The timestamp is stored only when an update is about to be offered, so the 7
                    // days count from the last prompt.
                    mmkv.encode("mmkv_lastcheckout_version_date",date.getTime());

                    updateEntity.setHasUpdate(true)
                            .setUpdateContent(result.getModifyContent())
                            .setVersionCode(result.getVersionCode())
                            .setVersionName(result.getVersionName())
                            .setDownloadUrl(result.getDownloadUrl())
                            .setSize(result.getApkSize())
                            .setMd5(result.getApkMd5());
                }
            }
            return updateEntity;
        }

        /**
         * Sets requireUpgrade to 0 when the server's version code is not newer than the installed
         * one; status-0 results are returned unchanged.
         */
        private CheckVersionResult doLocalCompare(CheckVersionResult result){
            if(result.getUpdateStatus()==0) return result;

            int versionCode = JsonUtils.getVersionCode(UpdateManager.getContext());
            if(result.getVersionCode()<=versionCode){
                result.setRequireUpgrade(0);

            }

            return result;
        }

    }
}
