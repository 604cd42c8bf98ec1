/*
 * Shows the invite screen: a count of invited users and three ways to share an invite link built
 * from the user's stored invite code, as a WeChat chat share, a WeChat moments share or a
 * clipboard copy. onActivityCreated observes the activity-scoped LoginViewModel's user data, shows
 * the count and writes both the count and the invite code into MMKV. The click handlers set up in
 * initViews read the code back from MMKV at click time, so they use whatever the latest user
 * update stored. onStart and onStop change the window's system-UI and status-bar settings while
 * the screen is visible.
 */
package com.zenreren.dislike.ui.setting.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.HostSettings;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import unnamed.ResourceUtils2;
import unnamed.StatusBarUtil;

/**
 * The view fields are assigned by InviteFragment_ViewBinding and set back to null by its unbind,
 * so they can only be used between those two points.
 */
public class InviteFragment extends BaseFragment {

    @BindView(R.id.weixin_message)
    ImageView weixinMessageShare;

    @BindView(R.id.bar_title)
    TextView titleBar;

    @BindView(R.id.weixin_moments)
    ImageView weixinMomentsShare;

    @BindView(R.id.copy_link)
    ImageView copyLink;

    @BindView(R.id.inviteFriendCount)
    TextView inviteUserCount;

    /**
     * Returns a new instance with no arguments bundle; the fragment takes everything it shows from
     * MMKV and the LoginViewModel.
     */
    public static InviteFragment create() {
        return new InviteFragment();
    }

    @Override
    public void initViews() {
        // The font is loaded from the app's assets each time views are initialised and is applied
        // only to the title bar.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerifSC-Black.otf");
        titleBar.setTypeface(typeFace);

        // This MMKV handle is captured by all three click listeners below; each one calls
        // decodeString on every click rather than reading the code once here, so a code stored
        // later by the user observer is still picked up.
        MMKV mmkv = MmkvHelper.getMMKV();

        weixinMessageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                // The shared link is the invite page with the stored invite code appended as the
                // inviteCode query parameter.
                webpage.webpageUrl = "https://app.example/invite.html?inviteCode=" + mmkv.decodeString("mmkv_user_invite_code");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getResources().getString(R.string.inviteShareTitle);
                msg.description = getResources().getString(R.string.inviteShareDesc);

                // The share call sits inside onResourceReady, so the message is sent only once the
                // thumbnail image has loaded; if loading fails nothing is sent and the tap has no
                // visible effect.
                Glide.with(getContext())
                        .asBitmap()
                        .load(HostSettings.host(R.string.cdn_host) + "invite-title.jpg?imageView2/1/w/100/h/100/q/75|imageslim")
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The downloaded bitmap is scaled to 200 by 200 with filtering
                                // before being converted into the byte array set as the message
                                // thumbnail.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 200, 200, true);
                                msg.thumbData = ResourceUtils2.bmpToByteArray(thumbBmp, true);

                                // This handler and the moments handler below differ only in this
                                // second argument, "img" here and "moments" there.
                                WXEntryActivity.initShareSend(msg, "img", DislikeApplication.wxApi);

                                // The scaled copy is recycled once its bytes have been taken; the
                                // isRecycled check keeps recycle from running on a bitmap that has
                                // already been recycled.
                                if (thumbBmp != null && !thumbBmp.isRecycled()) {
                                    thumbBmp.recycle();
                                }
                            }
                        });
            }
        });


        // Same flow as the chat share above, again reading the invite code afresh on each click.
        weixinMomentsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://app.example/invite.html?inviteCode=" + mmkv.decodeString("mmkv_user_invite_code");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getResources().getString(R.string.inviteShareTitle);
                msg.description = getResources().getString(R.string.inviteShareDesc);


                Glide.with(getContext())
                        .asBitmap()
                        .load(HostSettings.host(R.string.cdn_host) + "invite-title.jpg?imageView2/1/w/100/h/100/q/75|imageslim")
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 200, 200, true);

                                msg.thumbData = ResourceUtils2.bmpToByteArray(thumbBmp, true);

                                WXEntryActivity.initShareSend(msg, "moments", DislikeApplication.wxApi);

                                if (thumbBmp != null && !thumbBmp.isRecycled()) {
                                    thumbBmp.recycle();
                                }
                            }
                        });
            }
        });

        copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "https://app.example/invite.html?inviteCode=" + mmkv.decodeString("mmkv_user_invite_code"));
                // The clip goes through PrivacyProxyCall.Proxy rather than straight to
                // ClipboardManager, and the success toast is shown right after without checking
                // any outcome.
                PrivacyProxyCall.Proxy.setPrimaryClip(clipboard, clip);
                Toast.makeText(getContext(), getContext().getString(R.string.shareLinkSuccess), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_invite;
    }

    /**
     * Left empty, like observe and setListeners below: data for this screen arrives through the
     * observer registered in onActivityCreated.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, so other fragments of that activity that
        // request LoginViewModel the same way share this instance and its user LiveData.
        final LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), repository).get(LoginViewModel.class);

        // The uin stored in MMKV is handed to the view model before its user LiveData is observed.
        loginViewModel.setUserUin(MmkvHelper.getMMKV().decodeString("mmkv_user_uin"));
        // Using the view lifecycle owner stops updates once the fragment's view is destroyed.
        loginViewModel.getUserLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResources) {
                User user = userResources.data;
                if (user != null) {
                    // The count is padded with a space on each side; for example 3 is shown as " 3
                    // ".
                    inviteUserCount.setText(" " + user.getInvitedUserCount() + " ");

                    MMKV mmkv = MmkvHelper.getMMKV();
                    // Storing the count and code here is what gives the share and copy handlers a
                    // code to read; before the first non-null user arrives they read whatever MMKV
                    // already holds.
                    mmkv.encode("mmkv_user_invite_count", user.getInvitedUserCount());
                    mmkv.encode("mmkv_user_invite_code", user.getUserInviteCode());
                }

            }
        });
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
    public void onStart() {
        super.onStart();

        // let the content extend behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Lollipop and later: these flags let the content be laid out behind the
            // status bar, with a layout that stays stable when the system bars show or hide.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onStop() {
        // On stop, unless CalendarHelper reports dark mode, the activity's status bar is passed to
        // StatusBarUtil.translucent before the superclass stops.
        if (!CalendarHelper.isDarkModeStatus(getContext())) {
            StatusBarUtil.translucent(getActivity());
        }

        super.onStop();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // ViewModel creation extras are built from this fragment as owner.
        return CreationExtrasUtils.fromOwner(this);
    }
}
