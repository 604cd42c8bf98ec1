/*
 * Builds the settings tab: a header with avatar, name and crown, a membership bar, and a grouped
 * list of rows that each open another screen through startFragment. initViews sets the toolbar
 * title and then calls initGroupListView. initGroupListView creates the rows, gives them all one
 * debouncing listener that picks an action by the tapped row's title, and hides the two login-type
 * rows. onActivityCreated observes the activity-scoped LoginViewModel's login type. A positive
 * value switches the header to loginViewSetting and any other value to notLoginViewSetting, and
 * the exact value decides which login-type row is shown. A second observer shows a red dot on the
 * feedback row when the unread count is above zero.
 */
package com.zenreren.dislike.ui.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislike.ui.setting.invite.InviteFragment;
import com.zenreren.dislike.ui.setting.login.LoginDialogFragment;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.zenreren.dislike.ui.setting.myevent.MyEventFragment;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionFragment;
import com.zenreren.dislike.ui.setting.statistics.UserStatisticsFragment;
import com.zenreren.dislike.ui.setting.userinfo.UserInfoFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;
import com.yl.lib.privacy_replace.PrivacyFile;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.MmkvHelper;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.PermissionHelper;
import unnamed.QiniuManagerHolder;
import com.qiniu.android.http.ResponseInfo;
import unnamed.AppRepository;
import unnamed.FeedbackViewModel;
import com.qiniu.android.storage.UpCompletionHandler;
import unnamed.EventDateUtils;
import com.blankj.utilcode.util.ClipboardUtils;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.groupListView)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.user_avatar)
    AppCompatImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userNameTextView;
    @BindView(R.id.setting_login_cell)
    LinearLayout loginCell;
    @BindView(R.id.imgMembershipBar)
    TextView memberShipImageView;
    @BindView(R.id.crown_icon)
    ImageView crownIconButton;

    /**
     * Latest value delivered by the login-type observer; 1 and 2 are the values that reveal
     * wechatItemView and facebookItemView.
     */
    private int loginType;
    /**
     * Kept as a field, like facebookItemView, because the login-type observer changes its
     * visibility after the list has been built.
     */
    private DislikeCommonListItemView wechatItemView;
    private DislikeCommonListItemView facebookItemView;
    /**
     * Visible only in the logged-in state: loginViewSetting shows it and notLoginViewSetting hides
     * it.
     */
    private DislikeCommonListItemView accountItemView;
    /**
     * Target of the unread-count observer, which sets its red dot.
     */
    private DislikeCommonListItemView feedbackItemView;

    /**
     * Deletes a file or a whole directory tree, depth first, because File.delete fails on a
     * directory that still has entries. It returns false for null input, and also at the first
     * entry that cannot be removed. In that case the remaining siblings and every parent above are
     * left in place. A plain file goes straight to delete.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new PrivacyFile(dir, child));
                // Ends the walk at the first failure, so later children are not visited and the
                // parent is not attempted.
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Because deleteDir also removes the directory it is given, the cache directories themselves
     * are deleted along with their contents. The boolean results are ignored, so the toast appears
     * even when some files could not be removed.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is touched only when external storage reports MEDIA_MOUNTED;
        // otherwise only the internal cache is cleared.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        ToastUtils.showShort(R.string.clearCacheToast);
    }

    /**
     * Each row is built with createItemView, with an icon and a title from resources. The shared
     * listener recognises rows only by that title text, so a title resource also serves as the
     * row's key. Changing a title string, or giving two rows the same title, changes which branch
     * a tap runs. The rows are then added to sections, and the membership bar and crown are set up
     * last.
     */
    private void initGroupListView() {
        mGroupListView.setSeparatorStyle(3);
        DislikeCommonListItemView refreshInterval = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.reminder),
                getContext().getString(R.string.reminder_setting),
                null,
                1,
                0);
        facebookItemView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.facebook),
                getContext().getString(R.string.settingFacebook),
                null,
                1,
                0);
        wechatItemView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.wechat),
                getContext().getString(R.string.settingWechat),
                null,
                1,
                0);
        DislikeCommonListItemView mySubs = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.subscribedlist),
                getContext().getString(R.string.settingMySubs),
                null,
                1,
                0);
        DislikeCommonListItemView myEvents = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.event),
                getContext().getString(R.string.settingMyEvents),
                null,
                1,
                0);
        DislikeCommonListItemView lifeStocktaking = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.icon_statistics),
                getContext().getString(R.string.settingLifeStocktaking),
                null,
                1,
                0);
        // The premium flag is decided once, when the list is built. The listener checks membership
        // again at tap time, so the flag and the destination can differ until the list is rebuilt.
        if (!CalendarHelper.isUserMembership()) {
            lifeStocktaking.showPremiumFlag();
        }
        mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.event),
                getContext().getString(R.string.reminder_setting),
                null,
                1,
                0);
        feedbackItemView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.feedback),
                getContext().getString(R.string.settingFeedback),
                null,
                1,
                0);
        DislikeCommonListItemView moreSettings = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.more),
                getContext().getString(R.string.settingMore),
                null,
                1,
                0);
        DislikeCommonListItemView about = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.dislike),
                getContext().getString(R.string.settingAbout),
                null,
                1,
                0);
        accountItemView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.account),
                getContext().getString(R.string.settingAccount),
                null,
                1,
                0);
        DislikeCommonListItemView invite = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.rosecolor),
                getContext().getString(R.string.settingGive),
                null,
                1,
                0);


        // One debounced listener serves every row, so repeated taps inside the debounce window are
        // dropped instead of opening the same screen twice. It casts the clicked view to
        // DislikeCommonListItemView, so it must only be attached to item views. The title checks
        // below are separate if statements, not else-if, so every branch whose title matches runs.
        ClickUtils.OnDebouncingClickListener listener = new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {

                DislikeCommonListItemView itemView = (DislikeCommonListItemView) v;
                CharSequence text = itemView.getText();

                // The owner is the activity, so this is the same LoginViewModel instance that
                // onActivityCreated observes; here it is only used to request the log upload
                // token.
                AppRepository factory = AppRepository.getInstance(getActivity().getApplication());
                LoginViewModel mViewModel = ViewModelProviders.of(getActivity(), factory).get(LoginViewModel.class);

                if (getContext().getString(R.string.settingFeedback).equals(text)) {
                    // Bottom sheet with four actions: send an email, copy a text, cancel, and
                    // upload the log files.
                    BottomDialog.build()
                            .setCustomView(new OnBindView<BottomDialog>(R.layout.dialog_setting_feedback) {
                                @Override
                                public void onBind(BottomDialog dialog, View v) {

                                    v.findViewById(R.id.sent_email_btn).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The MIME type message/rfc822 limits the chooser to
                                            // mail clients. The body starts with blank lines above
                                            // a separator, followed by the device manufacturer and
                                            // model, the Android version, and the app name and
                                            // version. The user writes above that diagnostic
                                            // footer.
                                            Intent data = new Intent(Intent.ACTION_SEND);
                                            data.setType("message/rfc822");
                                            data.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                                            data.putExtra(Intent.EXTRA_SUBJECT, "Dislike反馈");
                                            data.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n" + "-------------------------\n" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel() + "\n" + "Android " + DeviceUtils.getSDKVersionName() + "\n" + AppUtils.getAppName() + " " + AppUtils.getAppVersionName());
                                            // Going through createChooser shows the app picker
                                            // every time instead of reusing a remembered default.
                                            SettingFragment.this.startActivity(Intent.createChooser(data, "请选择邮件客户端"));
                                        }
                                    });

                                    v.findViewById(R.id.copy_link_text).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Copies a fixed text to the clipboard and confirms in
                                            // a message dialog that the user can dismiss.
                                            ClipboardUtils.copyText("Dislike生活指南");
                                            MessageDialog.show("提示", "已成功复制，可前往微信关注!").setCancelable(true);
                                        }
                                    });

                                    v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });


                                    v.findViewById(R.id.upload_log_text).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The upload runs only after the storage permissions
                                            // are granted. fail() is empty, so a refusal ends the
                                            // flow without any message.
                                            PermissionHelper.requestPermissions(getActivity(), Arrays.asList(new String[]{
                                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    }),
                                                    "存储",
                                                    "读取本地文件", new PermissionHelper.PermissionCallback() {
                                                        @Override
                                                        public void success() {

                                                            // The key mmkv_last_upload_log holds the time of the
                                                            // last successful upload in milliseconds; decodeLong
                                                            // reads a missing key as 0.
                                                            MMKV mmkv = MmkvHelper.getMMKV();
                                                            long lastUploadLogDate = mmkv.decodeLong("mmkv_last_upload_log");
                                                            Date currentDate = new Date();
                                                            // 如果上次上传日志时间距离现在至少一分钟，那么上报日志
                                                            boolean shouldUploadLog = lastUploadLogDate <= 0 || currentDate.getTime() - lastUploadLogDate >= 60000L;
                                                            if (shouldUploadLog) {
                                                                // The upload token is requested asynchronously; the
                                                                // files are sent from the Retrofit callback, not on
                                                                // this path.
                                                                Call<ServerResponse> getLogUploadToken = mViewModel.getLogUploadToken("dislikeandroid");
                                                                getLogUploadToken.enqueue(new Callback<ServerResponse>() {
                                                                    @Override
                                                                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                                                                        LogUtils.i("qiniu Upload Success, response is %s");
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                                                                        // Retrofit returns a null body for a non-success
                                                                        // response, and in that case no file is uploaded.
                                                                        ServerResponse upTokenResponse = response.body();
                                                                        if (upTokenResponse != null) {
                                                                            // Each log file is uploaded as its own request.
                                                                            // Every request uses the token carried in
                                                                            // getMessage() and a name from
                                                                            // generateDayUniqueFileName, which is generated
                                                                            // again for each file.
                                                                            for (File logFile : LogUtils.getLogFiles()) {
                                                                                String logFileName = CalendarHelper.generateDayUniqueFileName();
                                                                                LogUtils.i("filePath: " + logFile.getAbsolutePath());
                                                                                QiniuManagerHolder.getQiniuUploadManager().
                                                                                        put(logFile, logFileName, upTokenResponse.getMessage(), new UpCompletionHandler() {
                                                                                            @Override
                                                                                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                                                                                // rinfo中包含了http请求的Response信息，具体可以查看 ResponseInfo 类的说明
                                                                                                if (rinfo.isOK()) {
                                                                                                    LogUtils.i("qiniu Upload Success, response is %s", response);
                                                                                                    // The timestamp is written only when an upload
                                                                                                    // succeeds, so failed uploads keep the one-minute
                                                                                                    // throttle open. With several files, each success
                                                                                                    // overwrites the timestamp, and the handlers can
                                                                                                    // complete in any order.
                                                                                                    mmkv.encode("mmkv_last_upload_log", new Date().getTime());
                                                                                                } else {
                                                                                                    LogUtils.i("qiniu Upload Fail, response is");
                                                                                                }
                                                                                            }
                                                                                        }, null);
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void fail() {

                                                        }
                                                    });

                                        }
                                    });
                                }
                            })
                            .setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
                                @Override
                                public void onDismiss(BottomDialog dialog) {
                                    super.onDismiss(dialog);
                                }

                                @Override
                                public void onShow(BottomDialog dialog) {
                                    super.onShow(dialog);
                                }
                            })
                            .setAllowInterceptTouch(false)
                            .setBackgroundColorRes(R.color.colorBackgroundCard)
                            .setCancelable(true)
                            .show();
                }


                if (getContext().getString(R.string.settingMySubs).equals(text)) {
                    MySubscriptionFragment fragment = new MySubscriptionFragment();
                    startFragment(fragment);
                }

                if (getContext().getString(R.string.settingMyEvents).equals(text)) {
                    MyEventFragment fragment = MyEventFragment.create();
                    startFragment(fragment);
                }

                // Membership is checked when the row is tapped: non-members are sent to
                // MembershipFragment and members to UserStatisticsFragment.
                if (getContext().getString(R.string.settingLifeStocktaking).equals(text)) {
                    if (!CalendarHelper.isUserMembership()) {
                        MembershipFragment fragment = MembershipFragment.create();
                        startFragment(fragment);
                    } else {
                        UserStatisticsFragment fragment = UserStatisticsFragment.create();
                        startFragment(fragment);
                    }
                }

                if (getContext().getString(R.string.reminder_setting).equals(text)) {
                    ReminderSettingFragment fragment = ReminderSettingFragment.create();
                    startFragment(fragment);
                }

                if (getContext().getString(R.string.settingMore).equals(text)) {
                    MoreSettingFragment fragment = MoreSettingFragment.create();
                    startFragment(fragment);
                }

                if (getContext().getString(R.string.settingClearCache).equals(text)) {
                    clearAllCache(getContext());
                }

                if (getContext().getString(R.string.settingAbout).equals(text)) {
                    AboutFragment fragment = AboutFragment.create();
                    startFragment(fragment);
                }

                if (getContext().getString(R.string.settingGive).equals(text)) {
                    InviteFragment fragment = InviteFragment.create();
                    startFragment(fragment);
                }

                if (getContext().getString(R.string.settingAccount).equals(text)) {
                    AccountFragment fragment = new AccountFragment();
                    startFragment(fragment);
                }
            }
        };

        // The Facebook and WeChat rows are always added but start hidden. The login-type observer
        // shows Facebook only for type 2 and WeChat only for type 1.
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(facebookItemView, listener)
                .addItemView(wechatItemView, listener)
                .addTo(mGroupListView);
        facebookItemView.setVisibility(View.GONE);
        wechatItemView.setVisibility(View.GONE);

        // Sections are shown in the order they are added to mGroupListView, and rows in the order
        // passed to addItemView.
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(mySubs, listener)
                .addItemView(myEvents, listener)
                .addItemView(lifeStocktaking, listener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(refreshInterval, listener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(accountItemView, listener)
                .addItemView(feedbackItemView, listener)
                .addItemView(about, listener)
                .addItemView(invite, listener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(moreSettings, listener)
                .addTo(mGroupListView);

        // Two bar styles exist. When isBefore1212 returns true, the banner image becomes the
        // background and the text is cleared. Otherwise the bar image becomes the background and
        // the existing text is drawn in a serif font loaded from assets. In both cases the bitmap
        // is wrapped in a RoundedBitmapDrawable whose corner radius of 20 is in pixels.
        if (EventDateUtils.isBefore1212()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgmembershipbanner1212);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCornerRadius(20.0f);
            memberShipImageView.setBackground(drawable);
            memberShipImageView.setText("");
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgmembershipbar);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCornerRadius(20.0f);
            memberShipImageView.setBackground(drawable);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerifSC-Black.otf");
            memberShipImageView.setTypeface(font);
        }
        // The bar is hidden for paid members. This is checked only here, when the list is built.
        if (CalendarHelper.isPayedMembership()) {
            memberShipImageView.setVisibility(View.GONE);
        }
        // Both the bar and the crown icon open MembershipFragment.
        memberShipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembershipFragment fragment = MembershipFragment.create();
                startFragment(fragment);
            }
        });

        crownIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembershipFragment fragment = MembershipFragment.create();
                startFragment(fragment);
            }
        });
    }

    /**
     * Fills the header from values stored in MMKV: avatar URL, nickname and uin. Tapping the login
     * cell opens UserInfoFragment and tapping the avatar opens AccountFragment. It runs each time
     * the login type becomes positive, so the header is refreshed from MMKV on every such change.
     */
    private void loginViewSetting() {
        MMKV mmkv = MmkvHelper.getMMKV();
        String userAvatarStr = mmkv.decodeString("mmkv_user_avatar");
        String userNickName = mmkv.decodeString("mmkv_user_nick_name");
        String phoneUin = mmkv.decodeString("mmkv_user_uin");


        LogUtils.i("Setting View MMKV_USER_AVATAR is %s", userAvatarStr);
        // The avatar is loaded asynchronously by Glide and cropped to a circle before it is shown.
        Glide.with(this.getContext()).load(userAvatarStr).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);

        userNameTextView.setText(userNickName);
        loginCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoFragment fragment = UserInfoFragment.create();
                startFragment(fragment);
            }
        });

        // Setting a click listener makes the view clickable again, which undoes
        // setClickable(false) from notLoginViewSetting.
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFragment fragment = new AccountFragment();
                startFragment(fragment);
            }
        });

        LogUtils.i("SettingFragment is Membership : %s", CalendarHelper.isUserMembership());
        // The crown uses the uin-aware membership check with the stored uin: a gold crown for
        // members, a silver one otherwise. The log line above uses the check without an argument.
        if (CalendarHelper.isUserMembership(phoneUin)) {
            crownIconButton.setImageResource(R.drawable.crown);
        } else {
            crownIconButton.setImageResource(R.drawable.crownsilver);
        }

        accountItemView.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out header: a default avatar with a round border, a sign-in prompt in place of the
     * name, and the account row hidden. The crown uses the membership check without an uin.
     */
    private void notLoginViewSetting() {
        // The default avatar goes through the same CircleCrop as a user avatar, so both states
        // have the same shape.
        Glide.with(this.getContext()).load(ContextCompat.getDrawable(getContext(), R.drawable.avatardefault)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);

        userAvatar.setBackgroundResource(R.drawable.bg_round_border);

        userNameTextView.setText(getContext().getString(R.string.signIn));

        // Not clickable, so a tap on the avatar reaches loginCell and opens the login dialog.
        userAvatar.setOnClickListener(null);
        userAvatar.setClickable(false);

        accountItemView.setVisibility(View.GONE);

        LogUtils.i("SettingFragment is Membership : %s", CalendarHelper.isUserMembership());
        if (CalendarHelper.isUserMembership()) {
            crownIconButton.setImageResource(R.drawable.crown);
        } else {
            crownIconButton.setImageResource(R.drawable.crownsilver);
        }

        // Debounced so a quick double tap does not show two login dialogs; the dialog is added to
        // the parent fragment manager under the tag LoginDialogFragment.
        loginCell.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                LoginDialogFragment loginFragment = new LoginDialogFragment(getContext());
                loginFragment.show(getParentFragmentManager(), "LoginDialogFragment");
            }
        });
    }

    /**
     * This layout must contain every view id that SettingFragment_ViewBinding looks up, or the
     * binding fails.
     */
    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_setting;
    }

    /**
     * Builds the row views that the observers in onActivityCreated later change. A login-type or
     * unread-count update that arrives before this has run would find the row fields still null.
     */
    @Override
    public void initViews() {
        LogUtils.d("SettingFragment", "init view.");
        toolbar.setCenterTitle(R.string.tab_setting);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        initGroupListView();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Both observers are tied to getViewLifecycleOwner, so they stop when the view is destroyed.
     * LiveData delivers its current value, if one is set, as soon as the observer becomes active,
     * so the header is set up without waiting for a new login event.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository factory = AppRepository.getInstance(getActivity().getApplication());
        LoginViewModel accountViewModel = ViewModelProviders.of(getActivity(), factory).get(LoginViewModel.class);

        accountViewModel.getLoginType().observe(getViewLifecycleOwner(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(Integer loginType) {
                LogUtils.i("SettingFragment accountViewModel.getLoginType change, loginType is %s", loginType);
                // Any positive login type counts as logged in; 0 or a negative value selects the
                // logged-out header.
                if (loginType > 0) {
                    loginViewSetting();
                } else {
                    notLoginViewSetting();
                }
                LogUtils.i("用户登录成功后开始调用reloadHomeUI方法");

                // reloadHomeUI is called on every login-type delivery, including the first one,
                // and only when the host is MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).reloadHomeUI();
                }

                SettingFragment.this.loginType = loginType;

                // 2 为 Facebook 登录，1 为微信登录
                if (loginType == 2) {
                    facebookItemView.setVisibility(View.VISIBLE);
                } else {
                    facebookItemView.setVisibility(View.GONE);
                }

                if (loginType == 1) {
                    wechatItemView.setVisibility(View.VISIBLE);
                } else {
                    wechatItemView.setVisibility(View.GONE);
                }
            }
        });

        // This view model is scoped to the fragment, not to the activity, so its unread-count
        // state is not shared with other fragments.
        FeedbackViewModel unreadCountViewModel = ViewModelProviders.of(this, factory).get(FeedbackViewModel.class);
        unreadCountViewModel.setUserIdUnReadCountLiveData("");
        // This observer's lifetime follows this fragment's view.
        unreadCountViewModel.getUnreadCountLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> responseResource) {
                // When the Resource carries no data the dot is left unchanged; a count above 0
                // shows the dot and a count of 0 hides it.
                ServerResponse response = responseResource.data;
                if (response != null) {
                    feedbackItemView.showRedDot(response.getCount() > 0);
                }
            }
        });
    }


    /**
     * Returns the creation extras built by CreationExtrasUtils for this fragment when it acts as a
     * view-model owner, such as for FeedbackViewModel above.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.getCreationExtras(this);
    }

    @Override
    public void observe() {

    }
}
