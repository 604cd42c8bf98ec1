/*
 * Shows either a membership purchase page or a home-screen widget settings page, and onInit picks
 * between them from the stored membership status. For non-members, initMembershipView watches two
 * view models: user updates are copied into CalendarHelper and MMKV, then the membership list is
 * requested again and a price cell is rebuilt for each product. Tapping a cell opens the payment
 * dialog if a Weixin login is recorded, and otherwise a login dialog. A login that later succeeds
 * arrives over EventBus and refreshes the user, which refreshes the list again. Members launched
 * with the config action edit a UserWidgetSetting that is saved on each change and pushed to the
 * widget.
 */
package com.zenreren.dislike.ui.setting.membership;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.invite.InviteFragment;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserWidgetSetting;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.CalendarHelper;
import unnamed.AppRepository;
import unnamed.MembershipViewModel;
import unnamed.MmkvHelper;
import unnamed.Membership;
import unnamed.EventBusHelper;
import unnamed.UserInfoViewModel;
import unnamed.StatusBarUtil;
import unnamed.PayDialogFragment;
import unnamed.ViewBackgroundUtils;
import unnamed.LiveDataObserver;
import unnamed.ResourceUtils2;

/**
 * Registration with EventBus happens in onStart and removal in onStop, so Weixin login events
 * reach this page only while it is started.
 */
public class MembershipActivity extends BaseActivity {

    @BindView(R.id.memeber_date)
    TextView membeshipExpirationDate;
    @BindView(R.id.more_setting_item)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.confirm_config)
    TextView confirmConfig;
    @BindView(R.id.config_view)
    LinearLayout configView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.active_code_btn)
    TextView activeCodeButton;
    @BindView(R.id.close_btn)
    ImageView closeButton;
    @BindView(R.id.top_bar)
    ConstraintLayout topBar;
    @BindView(R.id.bar_title)
    TextView titleBar;
    @BindView(R.id.membership_panel)
    LinearLayout membershipPanel;
    @BindView(R.id.buy_rose)
    TextView inviteButton;
    @BindView(R.id.memeber_info)
    ConstraintLayout memberInfoPanel;
    @BindView(R.id.user_avatar)
    AppCompatImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userNameTextView;
    @BindView(R.id.new_memeber)
    LinearLayout newMemberPanel;
    @BindView(R.id.promotion_panel)
    ConstraintLayout promotionPanel;
    @BindView(R.id.rose_currency_value)
    TextView giveValueTextView;
    @BindView(R.id.widget_light)
    TextView widgetLightTheme;
    @BindView(R.id.widgetAlpha)
    SeekBar widgetAlphaSeekBar;
    @BindView(R.id.crown_icon)
    ImageView membershipCrown;
    @BindView(R.id.widget_night)
    TextView widgetNightTheme;

    @BindView(R.id.event_remark_label)
    LinearLayout eventRemarkLabel;


    /**
     * Loaded only in widget-config mode, and null on the purchase page. Each listener changes this
     * one object and saves all of it through CalendarHelper, so every save writes the current
     * values of all the settings.
     */
    private UserWidgetSetting widgetSetting;


    /**
     * Built only in widget-config mode, where it becomes the first row of the settings section.
     */
    private DislikeCommonListItemView showCompleteItem;
    private DislikeCommonListItemView createEventItem;

    /**
     * 初始化会员购买页面
     */
    private void initMembershipView() {
        // The same repository is passed to both ViewModelProviders calls, so both view models come
        // from the same factory for this activity.
        AppRepository appRepository = AppRepository.getInstance(getApplication());
        MembershipViewModel membershipViewModel = ViewModelProviders.of(this, appRepository)
                .get(MembershipViewModel.class);
        // 请求会员信息更新UI
        membershipViewModel.setMembershipUpdaetLiveData();

        // 用户信息更新刷新到UI
        ViewModelProviders.of(this, appRepository).get(UserInfoViewModel.class)
                .getUserLiveData().observe(this, new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResource) {
                User user = userResource.data;
                if (user != null) {
                    LogUtils.i("用户会员信息：user.getMembershipType() %s, expirationDate is %s"
                            , user.getMembershipType(), user.getExpirationDate());
                    // Storing the fresh type and date first lets updateTitlebar and the cell code
                    // read the new status through CalendarHelper.
                    CalendarHelper.setMembershipType(user.getMembershipType());
                    CalendarHelper.setMembershipExpirationDate(user.getExpirationDate());
                    MMKV mmkv = MmkvHelper.getMMKV();
                    mmkv.encode("mmkv_user_invite_count", user.getInvitedUserCount());
                    mmkv.encode("mmkv_user_invite_code", user.getUserInviteCode());
                    // Re-requesting after every user update matters because the button labels and
                    // the title bar depend on membership status. For example, a successful
                    // activation code refreshes the user, and this call then rebuilds the cells
                    // with renew labels.
                    membershipViewModel.setMembershipUpdaetLiveData();
                }
            }
        });

        MembershipActivity activity = MembershipActivity.this;
        membershipViewModel.getMembershipLiveData().observe(this, new LiveDataObserver<Resource<List<Membership>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<Membership>> listResource) {
                // A resource whose data is null is ignored, so the old cells stay until a list
                // arrives.
                List<Membership> membershipList = listResource.data;
                if (membershipList == null) {
                    return;
                }
                LogUtils.i("MembershipFragment update UI");
                // The observer runs again on every re-request, so the old cells are cleared first;
                // without this, each refresh would add a second copy of every product.
                membershipPanel.removeAllViews();
                updateTitlebar();
                for (final Membership membership : membershipList) {
                    // productType 为 1 时显示赠送入口
                    if (membership.getProductType() == 1) {
                        promotionPanel.setVisibility(View.VISIBLE);
                        promotionPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击进入填写邀请码页面
                                InviteFragment fragment = InviteFragment.create();
                                startFragment(fragment);

                            }
                        });
                       // 给赠送的瑰瑰值增加中划线
                        giveValueTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {

                        // 显示会员信息
                        ConstraintLayout membershipInfo = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.membership_cell, membershipPanel, false);
                        TextView title = membershipInfo.findViewById(R.id.membership_title);
                        TextView amountText = membershipInfo.findViewById(R.id.membership_amount);
                        TextView amountDecimal = membershipInfo.findViewById(R.id.membership_amount_decimal);

                        TextView periodText = membershipInfo.findViewById(R.id.memeber_period);
                        ImageView discountIcon = membershipInfo.findViewById(R.id.discount_icon);
                        TextView buttonText = membershipInfo.findViewById(R.id.btn_buy);
                        // Later assignments to buttonName override earlier ones. The discount flag
                        // picks the sales wording, members get the renew wording, the Android_Ever
                        // product gets the limited wording, and permanent members finally get the
                        // already-bought text. A permanent member viewing Android_Ever therefore
                        // sees the already-bought text.
                        String buttonName = (membership.getShowDiscount() == 1) ? activity.getString(R.string.buyMemberSales) : activity.getString(R.string.buyMember);
                        if (CalendarHelper.isUserMembership()) {
                            buttonName = (membership.getShowDiscount() == 1) ? activity.getString(R.string.renewMemberSales) : activity.getString(R.string.renewMember);
                        }

                        title.setText(membership.getMembershipTitle());
                        // Only the Android_Ever product has no period suffix; instead it shows its
                        // description view.
                        if (!"Android_Ever".equals(membership.getProductId())) {
                            periodText.setText("/" + membership.getMemberShipPeriod());
                        } else {
                            periodText.setText("");
                            buttonName = activity.getString(R.string.limitBuyMembership);
                            View v = membershipInfo.findViewById(R.id.membership_desc);
                            v.setVisibility(View.VISIBLE);
                        }

                        // The total is held in hundredths and divided by 100 with two decimals.
                        // For example, 1800 becomes "18.00", which splits into "18" and "00" and
                        // is shown as "18" with ".00".
                        String amountString = String.format("%.2f", membership.getTotalAmount() / 100.0);
                        String[] amountStringArray = amountString.split("\\.");

                        LogUtils.i(" amountStringArray is %s", Arrays.toString(amountStringArray));
                        // If the formatted text contains no dot, for instance in a locale whose
                        // decimal separator is a comma, the split gives one part and the whole
                        // string goes into the main amount view.
                        if (amountStringArray.length ==2) {
                            amountText.setText(amountStringArray[0]);
                            amountDecimal.setText("." + amountStringArray[1]);
                        } else {
                            amountText.setText(amountString);
                        }


                        if ("Android_Monthly".equals(membership.getProductId())) {
                            ViewBackgroundUtils.setBackgroundNoPadding(buttonText, R.drawable.bg_radius_border_color_alter);
                            buttonText.setTextColor(getResources().getColor(R.color.colorAlert));
                        }

                        discountIcon.setVisibility((membership.getShowDiscount() ==1) ? View.VISIBLE : View.GONE);

                        // Permanent members get a grey button on every cell and the invite button
                        // is restyled. This runs once for each cell but gives the same result each
                        // time.
                        if (CalendarHelper.isUserMembershipermanent()) {
                            buttonName = activity.getString(R.string.alreadyBuy);
                            buttonText.setTextColor(getResources().getColor(R.color.colorDisabled));
                            ViewBackgroundUtils.setBackgroundNoPadding(buttonText, R.drawable.bg_radius_border_color_assistant);
                            inviteButton.setTextColor(getResources().getColor(R.color.colorReverse));
                            ViewBackgroundUtils.setBackgroundNoPadding(inviteButton, R.drawable.bg_radius_button_color_alter);

                        }

                        buttonText.setText(buttonName);
                        membershipPanel.addView(membershipInfo);
                        membershipInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("product tag is %s", membership.getProductId());
                                Properties prop = new Properties();
                                prop.setProperty("product", membership.getTotalAmount() + "");
                                // The amount passed on is the formatted string, such as "18.00",
                                // not the raw stored total.
                                MembershipActivity.this.showPaymentDialog(membership.getProductId(), amountString);
                            }
                        });
                    }

                }
            }
        });

        // 激活码
        membershipViewModel.getActivationCodeResponse().observe(this, new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponse) {
                // Only a response with data shows the server message; 20000 is the code this page
                // treats as success.
                ServerResponse response = serverResponse.data;
                if (response != null) {
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.getCode() == 20000) {
                        // A successful activation refreshes the user. The user observer then
                        // updates CalendarHelper and re-requests the membership list, so the whole
                        // page redraws with the new status.
                        ViewModelProviders.of(activity, appRepository).get(UserInfoViewModel.class).setUserInfoUpdateLiveData();
                    }
                }

            }
        });
    }

    @Override
    public void setListeners() {

    }

    /**
     * 小组件，选中"亮色"或"暗色"
     */
    private void modeSelectRow(int selectedMode, View.OnClickListener listener) {
        // Row index matches the mode value: 0 is the light row and 1 is the night row. A mode
        // outside 0 and 1 leaves both rows unchecked.
        TextView[] messages = {widgetLightTheme, widgetNightTheme};
        LogUtils.i("小组件当前选中的模式 %s",  selectedMode);


        for (int i = 0; i < 2; i++) {
            if (selectedMode == i) {
                messages[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
            } else {
                messages[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Passing null redraws only the check marks and keeps the click listeners already set,
            // which is how the click handler refreshes the rows.
            if (listener != null) {
                messages[i].setOnClickListener(listener);
            }
        }
    }

    /**
     * 这里仅仅是 init 一些 view 的基本配置
     */
    @Override
    public void initViews() {

        // The font is read from the APK assets on every call to initViews.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSerifSC-Black.otf");

        titleBar.setTypeface(typeface);


        activeCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivationCodeDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout mode is chosen only after the shared views and buttons are set up.
        onInit();

    }

    /**
     * 初始化
     */
    public void onInit() {
        LogUtils.i("OPEN config action activity");
        // Non-members always get the purchase page, even when a widget host launched this
        // activity. A RESULT_CANCELED result from a widget configuration activity tells the
        // launcher not to add the widget.
        if (!CalendarHelper.isUserMembership()) {
            rootView.setVisibility(View.VISIBLE);
            configView.setVisibility(View.GONE);
            initMembershipView();
            setResult(RESULT_CANCELED);
        } else {
            // The id stays -1 when there are no extras, and falls back to
            // AppWidgetManager.INVALID_APPWIDGET_ID when the extras lack the key. The result is
            // set before any branch so that both the finish path and the config path return
            // RESULT_OK with the id.
            int appWidgetId = -1;
            String action = null;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                action = extras.getString("config_action");
                LogUtils.i("OPEN config action: %s, appWidgetId: %s", action, appWidgetId);
            }

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);

            // Members opened without the config action return at once with RESULT_OK and never see
            // either panel.
            if (!"config_action".equals(action)) {
                finish();
            } else {

                // 小组件相关设置
                widgetSetting = CalendarHelper.getUserWidgetSetting();

                rootView.setVisibility(View.GONE);
                configView.setVisibility(View.VISIBLE);

                StatusBarUtil.translucent(this);

                // 1. "小组件显示完成事件"设置
                showCompleteItem = mGroupListView.createItemView(getBaseContext()
                        .getString(R.string.widget_show_complete));
                showCompleteItem.setOrientation(1);
                showCompleteItem.setAccessoryType(2);

                // 2. "新增事件时弹出框设置"
                createEventItem = mGroupListView.createItemView(getBaseContext()
                        .getString(R.string.widget_show_create_event));
                createEventItem.setOrientation(1);
                createEventItem.setAccessoryType(2);

                DislikeGroupListView.newSection(getBaseContext())
                        .addItemView(showCompleteItem, null)
                        .addItemView(createEventItem, null)
                        .addTo(mGroupListView);

                // 3. 小组件显示效果调节
                widgetAlphaSeekBar.setProgress(widgetSetting.getWidgetAlpha());

                // The switches are set before their change listeners exist. Even later, the
                // isPressed checks ignore changes made in code and save only changes made by a
                // tap.
                showCompleteItem.getSwitch().setChecked(widgetSetting.isShouldShowComplete());
                createEventItem.getSwitch().setChecked(widgetSetting.isShouldShowCreateInput());

                // The stored theme is the row index used by modeSelectRow: 0 checks light and 1
                // checks night.
                final int theme = widgetSetting.getWidgetTheme();


                if(!CalendarHelper.isUserMembership()) {
                    // For non-members the touch listener consumes every touch, so the switch never
                    // toggles; it only leads to the membership page.
                    showCompleteItem.getSwitch().setOnTouchListener(membershipCheckListener);
                    createEventItem.getSwitch().setOnTouchListener(membershipCheckListener);
                } else {
                    showCompleteItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // A change that does not come from a press, such as a setChecked call
                            // in code, does not overwrite the stored setting.
                            if (!buttonView.isPressed()) {
                                return;
                            }

                            if (isChecked) {
                                LogUtils.i("设置显示完成事件");
                                widgetSetting.setShouldShowComplete(true);
                            } else {
                                LogUtils.i("取消显示完成事件");
                                widgetSetting.setShouldShowComplete(false);
                            }

                            CalendarHelper.setOrUpdateUserWidgetSetting(widgetSetting);
                        }
                    });

                    createEventItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (!buttonView.isPressed()) {
                                return;
                            }

                            if (isChecked) {
                                LogUtils.i("设置显示创建事件");
                                widgetSetting.setShouldShowCreateInput(true);
                            } else {
                                LogUtils.i("取消显示创建事件");
                                widgetSetting.setShouldShowCreateInput(false);
                            }

                            CalendarHelper.setOrUpdateUserWidgetSetting(widgetSetting);
                        }
                    });
                }



                confirmConfig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 完成配置, 刷新小组件，返回到 Home
                        // Saves once more before refreshing, so the widget reads the latest
                        // setting even if no listener fired.
                        CalendarHelper.setOrUpdateUserWidgetSetting(widgetSetting);
                        // Once the widget has been redrawn, the home screen is started with
                        // CLEAR_TOP and this activity finishes, so Back does not return to the
                        // config panel.
                        CalendarHelper.refershWidget(getBaseContext());


                        // 返回Home
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addCategory(Intent.CATEGORY_HOME);

                        startActivity(i);
                        finish();
                    }
                });

                modeSelectRow(theme, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A view that is neither row keeps mode 0. The chosen ColorMode type is
                        // stored and then used as the row index for the check marks, so the marks
                        // follow those type values.
                        int mode = 0;
                        if (v.getId() == R.id.widget_light) {
                            mode = ColorMode.NORMAL_MODE.getType();
                        }

                        if (v.getId() == R.id.widget_night) {
                            mode = ColorMode.DARK_MODE.getType();
                        }

                        widgetSetting.setWidgetTheme(mode);
                        CalendarHelper.setOrUpdateUserWidgetSetting(widgetSetting);
                        modeSelectRow(mode, null);
                    }
                });

                widgetAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Every progress step while dragging saves the whole setting, not only the
                        // final value.
                        widgetSetting.setWidgetAlpha(progress);
                        CalendarHelper.setOrUpdateUserWidgetSetting(widgetSetting);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        }
    }


    /**
     * 更新title bar 显示,
     */
    private void updateTitlebar() {

        MMKV mmkv = MmkvHelper.getMMKV();
        mmkv.decodeString("mmkv_user_uin");


        // Members see the avatar, nickname and expiry line read from MMKV; non-members see only
        // the new-member panel.
        if (CalendarHelper.isUserMembership()) {
            newMemberPanel.setVisibility(View.GONE);
            memberInfoPanel.setVisibility(View.VISIBLE);

            String avatar =  mmkv.decodeString("mmkv_user_avatar");
            String nickName = mmkv.decodeString("mmkv_user_nick_name");

            // With no stored avatar, the bundled default image is cropped to a circle and given a
            // white round border. A stored avatar is loaded by Glide from its string source with
            // the same crop.
            if (TextUtils.isEmpty(avatar)) {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.avatardefault))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);
                userAvatar.setBackgroundResource(R.drawable.bg_round_white_border);
            } else {
                Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);
            }

            userNameTextView.setText(nickName);

            String membershipExpirationDate = CalendarHelper.getMembershipExpirationDate();
            // 如果永久会员
            if (CalendarHelper.isUserMembershipermanent()) {
                membeshipExpirationDate.setText(getResources().getString(R.string.membershipPermium));
            } else {
                // For example, a stored date is shown followed by a space and the expiration label
                // text.
                membeshipExpirationDate.setText(membershipExpirationDate + " " + getString(R.string.membershipExpiration));
            }

        }else{
            newMemberPanel.setVisibility(View.VISIBLE);
            memberInfoPanel.setVisibility(View.GONE);
        }
    }

    private void showActivationCodeDialog(){

        final Activity activity = MembershipActivity.this;
        // The same view model instance as the purchase page's is returned, so the activation
        // response reaches the observer set up in initMembershipView.
        AppRepository appRepository = AppRepository.getInstance(getApplication());
        // init MembershipViewModel
        final MembershipViewModel membershipViewModel = ViewModelProviders.of(this, appRepository)
                .get(MembershipViewModel.class);

        // 激活码输入view
        View alterView = LayoutInflater.from(this).inflate(
                R.layout.alter_dialog_edit_name, null);
        final EditText editText = (EditText) alterView.findViewById(R.id.edit_name);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.activeByCode));

        alert.setView(alterView);
        alert.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String message = editText.getText().toString();
                // Builder buttons close the dialog after the click by default, so empty input
                // shows the toast and the dialog still closes.
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, getString(R.string.activeCodeEmpty), Toast.LENGTH_SHORT).show();
                } else {

                    // The result arrives asynchronously through getActivationCodeResponse,
                    // observed in initMembershipView.
                    membershipViewModel.setActivationCodeRequestLiveData(message);
                    dialog.dismiss();
                }

            }
        });
        alert.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();

        // 设置按钮颜色
        Button alertButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        alertButton.setTextColor(ResourceUtils2.getColor(this, R.color.colorTheme));
    }
    /**
     * 未登录时，弹出登录确认框
     */
    private void showLoginDialog() {
        LogUtils.i("Membership Activity login");
        final Activity activity = MembershipActivity.this;
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        Properties prop = new Properties();
        prop.setProperty("notlogin", "showDialog");
        alert.setTitle(getString(R.string.membershipLoginConfirm));
        alert.setMessage(getString(R.string.membershipLoginConfirmDesc));

        alert.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Properties prop = new Properties();
                prop.setProperty("notlogin", "OK");
                // A Weixin login started here does not report back directly; success comes back as
                // a WeixinLoginMessage handled by onMessageEvent.
                if (DislikeApplication.wxApi.isWXAppInstalled()) {
                    WXEntryActivity.loginWeixin(activity, DislikeApplication.wxApi);
                } else {
                    Toast.makeText(activity, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.i("Click cancel==============");
                Properties prop = new Properties();
                prop.setProperty("notlogin", "Cancel");


            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();

        // 设置按钮颜色
        Button alertButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        alertButton.setTextColor(ResourceUtils2.getColor(this, R.color.colorTheme));

    }

    //  微信支付
    private void showPaymentDialog(String tag, String amount) {

        // 登录过
        int loginWeixin = MmkvHelper.getMMKV().decodeInt("mmkv_user_weixin_login");
        // A positive stored value counts as logged in with Weixin; any other value sends the user
        // to the login dialog instead of payment.
        if (loginWeixin > 0) {
            Properties prop = new Properties();
            prop.setProperty("login", "buy");

            // The product id and the formatted amount are handed to the payment dialog fragment,
            // which is shown under its own tag.
            PayDialogFragment infolistDialog = PayDialogFragment.getInstance(tag, amount);
            infolistDialog.show(getSupportFragmentManager(), PayDialogFragment.TAG);

        } else {
            showLoginDialog();
        }
    }


    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_membership_activity;
    }

    @Override
    public int getContextViewId() {
        return R.id.membership_frame;
    }

    @Override
    public void loadData() {

    }

    /**
     * 会员判断
     * @return true：会员 / false：非会员
     */
    private boolean checkMembership() {
        // Non-members are sent to the membership page and get false; the touch listener ignores
        // the return value.
        if(!CalendarHelper.isUserMembership()) {
            MembershipFragment fragment = MembershipFragment.create();
            startFragment(fragment);
            return false;
        } else {
            return true;
        }
    }

    View.OnTouchListener membershipCheckListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The membership check fires once, on finger lift; returning true for every event
            // stops the switch from reacting to the touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                checkMembership();
            }
            return true;
        }
    };

    /**
     * Posts are delivered on the main thread, so the view model can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage message) {
        LogUtils.i("会员页面登录成功，刷新当前activity ");
        // 微信登录
        ViewModelProviders.of(this, AppRepository.getInstance(getApplication())).get(UserInfoViewModel.class).setUserInfoUpdateLiveData();
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("小组件配置页面onPause");
        // Leaving the page by any route redraws the widget, so settings saved by the listeners
        // show without pressing confirm.
        CalendarHelper.refershWidget(getBaseContext());

    }

    @Override
    public void onStart() {

        super.onStart();


        // Registering here is paired with the unregister in onStop, so each start registers only
        // once.
        EventBusHelper.getDefault().register(this);
        String action;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            action = extras.getString("config_action");
        } else {
            action = null;
        }
        // Only launches without the config action lay content out under the status bar, on API 21
        // and above; the config panel instead gets a translucent status bar in onInit.
        if (!"config_action".equals(action)) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }

        }
    }

    @Override
    public void onStop() {
        // The translucent status bar is applied again when the page stops, unless dark mode is on.
        if (!CalendarHelper.isDarkModeStatus(this)) {
            StatusBarUtil.translucent(this);
        }
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }
}
