/*
 * Shows the membership purchase screen: a header that switches between a new-member panel and the
 * current member's avatar, name and expiry, a bottom sheet of membership rights, and one price
 * cell for each product in the activity-scoped MembershipViewModel's list. Each time that list
 * arrives, the cell panel is cleared and rebuilt. A product of type 1 only reveals the invite
 * promotion panel. A timestamp kept in MMKV under promo_timestamp_string, seeded by create(),
 * decides whether the Android_Ever or the Android_New offer appears and drives a countdown.
 * Tapping a cell opens the pay dialog for logged-in users and a Weixin login prompt for everyone
 * else. A later login event or a successful activation code asks UserInfoViewModel to refresh the
 * user's data.
 */
package com.zenreren.dislike.ui.setting.membership;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.invite.InviteFragment;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.EventBusHelper;
import unnamed.EventDateUtils;
import unnamed.LiveDataObserver;
import unnamed.Membership;
import unnamed.MembershipRight;
import unnamed.MembershipRightsAdapter;
import unnamed.MembershipViewModel;
import unnamed.MmkvHelper;
import unnamed.PayDialogFragment;
import unnamed.ResourceUtils2;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfoViewModel;
import unnamed.ViewBackgroundUtils;

public class MembershipFragment  extends BaseFragment {


    /**
     * Tapping this row opens the bottom sheet that lists membershipRights.
     */
    @BindView(R.id.membership_rights)
    RelativeLayout membershipRightsView;

    /**
     * Gets a strike-through whenever the membership list contains a product of type 1.
     */
    @BindView(R.id.rose_currency_value)
    TextView giveValueTextView;

    @BindView(R.id.crown_icon)
    ImageView membershipCrown;


    @BindView(R.id.user_avatar)
    AppCompatImageView userAvatar;

    @BindView(R.id.user_name)
    TextView userNameTextView;

    @BindView(R.id.memeber_date)
    TextView membeshipExpirationDate;

    @BindView(R.id.memeber_info)
    ConstraintLayout memberInfoPanel;

    @BindView(R.id.new_memeber)
    LinearLayout newMemberPanel;

    @BindView(R.id.bar_title)
    TextView titleBar;

    @BindView(R.id.top_bar)
    ConstraintLayout topBar;

    @BindView(R.id.close_btn)
    ImageView closeButton;

    @BindView(R.id.active_code_btn)
    TextView activeCodeButton;

    /**
     * Restyled with the alert button background when the user holds a permanent membership.
     */
    @BindView(R.id.buy_rose)
    TextView inviteButton;

    /**
     * Hidden until a type-1 product arrives; it then opens InviteFragment on tap.
     */
    @BindView(R.id.promotion_panel)
    ConstraintLayout promotionPanel;

    /**
     * Holds one inflated membership_cell per product shown; emptied before every rebuild, so
     * repeated list updates never stack duplicate cells.
     */
    @BindView(R.id.membership_panel)
    LinearLayout membershipPanel;


    @BindView(R.id.root_view)
    LinearLayout rootView;


    /**
     * Filled by loadData and read only when the rights bottom sheet binds its list.
     */
    private List<MembershipRight> membershipRights;

    /**
     * MMKV's decodeLong yields 0 for a missing key, so the current time is stored only on the
     * first call; later calls keep that first time, and the 24-hour countdown in the product cells
     * measures from it. A stored value other than 0, such as the -1 written when a countdown
     * finishes, is left alone.
     */
    public static MembershipFragment create() {
        MembershipFragment fragment = new MembershipFragment();
        MMKV mmkv = MmkvHelper.getMMKV();
        long promoTimestamp = mmkv.decodeLong("promo_timestamp_string");
        if (promoTimestamp == 0) {
            // Remember when the page was first opened to start the promotion countdown
            mmkv.encode("promo_timestamp_string", System.currentTimeMillis());
        }
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_membership;
    }

    @Override
    public void initViews() {

        // Only the title bar uses this font; it is loaded from the app's assets each time
        // initViews runs.
        Typeface typeface= Typeface.createFromAsset(getActivity().getAssets(),"fonts/NotoSerifSC-Black.otf");
        titleBar.setTypeface(typeface);

        membershipRightsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built afresh on every tap, and cancelable is true, so the user can
                // close it by tapping outside as well as with the cancel button.
                BottomDialog.build()
                        .setCustomView(new OnBindView<BottomDialog>(R.layout.dialog_membership_rights) {
                            @Override
                            public void onBind(BottomDialog dialog, View v) {
                                RecyclerView rightsList = (RecyclerView) v.findViewById(R.id.membership_rights_list);
                                rightsList.setLayoutManager(new LinearLayoutManager(MembershipFragment.this.getContext()));
                                // The list is read when the sheet binds, not when the listener is
                                // set, so it holds whatever loadData has filled by the time of the
                                // tap.
                                rightsList.setAdapter(new MembershipRightsAdapter(membershipRights));
                                v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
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
        });

        // The code entered here is sent through MembershipViewModel, and the reply is handled by
        // the observer registered in onActivityCreated.
        activeCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivationCodeDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }


    @Override
    public void loadData() {

        // Builds the fixed list of rights in display order; each entry holds a title, a key string
        // and a one-line description, all in Chinese except the key.
        membershipRights = new ArrayList<>();

        membershipRights.add(new MembershipRight("多终端在线","pro_multi_devices","如果你有多台数码设备"));
        membershipRights.add(new MembershipRight("强提醒","pro_reminder","如果你担心会忘记很重要的事情"));
        membershipRights.add(new MembershipRight("事件备注","pro_notes","如果你记性不大好"));
        membershipRights.add(new MembershipRight("应用锁","pro_lock","如果你有不可告人的小秘密"));
        membershipRights.add(new MembershipRight("月日历视图","pro_calendar","如果你特别享受一览无遗的感觉"));
        membershipRights.add(new MembershipRight("免广告","pro_ads_free","如果你对广告非常敏感"));
        membershipRights.add(new MembershipRight("隐藏订阅栏","pro_hide_sub","如果你需要极致的清爽"));
        membershipRights.add(new MembershipRight("专属主题","pro_wallpaper","如果你喜欢猫、树、涌起的海浪"));
        membershipRights.add(new MembershipRight("生活盘点","pro_statistics","如果你偶尔想回顾下生活"));
        membershipRights.add(new MembershipRight("无限制事件存储","pro_unlimited_storage","如果你不愿忘记过去"));

    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {

    }

    private void showActivationCodeDialog() {

        // The ViewModel is scoped to the activity with the repository as its factory, so this is
        // the same instance observed in onActivityCreated; a request set here reaches that
        // observer.
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        MembershipViewModel membershipViewModel = ViewModelProviders.of(getActivity(), repository).get(MembershipViewModel.class);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.alter_dialog_edit_name, null);
        EditText mEt = (EditText) v.findViewById(R.id.edit_name);

        AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext());
        mDialog.setTitle(getString(R.string.activeByCode));
        mDialog.setView(v);

        // Empty input only shows a toast; any other text becomes the activation request.
        // AlertDialog closes itself after a button listener returns, so the dialog goes away in
        // both cases.
        mDialog.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = mEt.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getActivity(), getString(R.string.activeCodeEmpty), Toast.LENGTH_SHORT).show();
                } else {
                    membershipViewModel.setActivationCodeRequestLiveData(input);
                    dialog.dismiss();
                }
            }
        });
        mDialog.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = mDialog.create();

        create.show();

        // Must come after show(), because the dialog's buttons are created only when it is first
        // shown.
        create.getButton(create.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(),R.color.colorTheme));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        MembershipViewModel membershipViewModel = ViewModelProviders.of(getActivity(), repository).get(MembershipViewModel.class);
        // Asks the ViewModel to load the membership list; the observer below renders each result
        // it delivers.
        membershipViewModel.setMembershipUpdaetLiveData();
        // Observing with the view's lifecycle owner stops updates once the view is destroyed,
        // while the activity-scoped ViewModel lives on.
        membershipViewModel.getMembershipLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<Membership>>>() {
            @Override
            public void onChanged(Resource<List<Membership>> listResource) {
                List<Membership> memberships = listResource.data;
                // When a result carries no data, nothing is changed and the cells already on
                // screen stay.
                if (memberships != null) {

                    LogUtils.i("MembershipFragment update UI");
                    // Clears the old cells first, because this observer runs again whenever the
                    // list is reloaded, for example after a countdown finishes.
                    membershipPanel.removeAllViews();

                    updateTitlebar();

                    for (Membership membership : memberships) {


                        // A type-1 product is not a purchasable cell; it only turns on the invite
                        // promotion panel, and continue skips the rest of the loop for it.
                        if (membership.getProductType() == 1) {
                            promotionPanel.setVisibility(View.VISIBLE);

                            promotionPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InviteFragment fragment = InviteFragment.create();
                            startFragment(fragment);
                        }
                    });

                            giveValueTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            continue;
                        }

                        // Inflated with attachToRoot false so the cell gets the panel's layout
                        // params; it is added to the panel further down, once it is fully set up.
                        ConstraintLayout itemView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.membership_cell, membershipPanel, false);

                        TextView membersigtitle = (TextView) itemView.findViewById(R.id.membership_title);
                        TextView memberDiscountAmount = (TextView) itemView.findViewById(R.id.membership_amount_discount);
                        TextView membershipAmountView = (TextView) itemView.findViewById(R.id.membership_amount);
                        TextView membershipAmountDecimalView = (TextView) itemView.findViewById(R.id.membership_amount_decimal);
                        TextView memberPeriod = (TextView) itemView.findViewById(R.id.memeber_period);
                        ImageView discountIcon = (ImageView) itemView.findViewById(R.id.discount_icon);
                        TextView buyButton = (TextView) itemView.findViewById(R.id.btn_buy);

                        final TextView countdownView = (TextView) itemView.findViewById(R.id.member_promo_countdown);

                        // Button text starts as buy or renew, with the sales variant chosen when
                        // showDiscount is 1. Later branches may replace it with the limited-offer
                        // or already-bought text.
                        String payStringDesc = membership.getShowDiscount() == 1 ? getContext().getString(R.string.buyMemberSales) : getContext().getString(R.string.buyMember);
                        if (CalendarHelper.isUserMembership()) {
                            payStringDesc = membership.getShowDiscount() == 1 ? getContext().getString(R.string.renewMemberSales) : getContext().getString(R.string.renewMember);
                        }

                        membersigtitle.setText(membership.getMembershipTitle());
                        // Amounts are stored in cents: 14800 becomes "148.00", which splits into
                        // "148" and "00" for the two text views. String.format uses the default
                        // locale, so where the decimal separator is a comma the split gives one
                        // part and the whole string is shown.
                        String amountString = String.format("%.2f",(double) membership.getTotalAmount()/100.00);
                        String[] amountStringArray = amountString.split("\\.");


                        LogUtils.i(" amountStringArray is %s", Arrays.toString(amountStringArray));

                        if (amountStringArray.length == 2) {
                            membershipAmountView.setText(amountStringArray[0]);
                            membershipAmountDecimalView.setText("." + amountStringArray[1]);
                        } else {
                            membershipAmountView.setText(amountString);
                        }

                        final MMKV mmkv = MmkvHelper.getMMKV();


                        // Only one of the two limited offers is shown. With a positive timestamp
                        // outside the period checked by isBefore1212, Android_Ever is skipped and
                        // Android_New is shown. Otherwise, including a timestamp of 0 or -1,
                        // Android_New is skipped.
                        long promoTimestamp = mmkv.decodeLong("promo_timestamp_string");
                        if (promoTimestamp > 0 && !EventDateUtils.isBefore1212()) {
                            if ("Android_Ever".equals(membership.getProductId())) {
                                continue;
                            }
                        } else {
                            if ("Android_New".equals(membership.getProductId())) {
                                continue;
                            }
                        }

                        // Periodic products get a "/period" suffix. The two limited offers get no
                        // suffix, the limited-offer button text and a description line.
                        if (!"Android_Ever".equals(membership.getProductId()) && !"Android_New".equals(membership.getProductId())) {
                            memberPeriod.setText("/" + membership.getMemberShipPeriod());
                        } else {
                            memberPeriod.setText("");
                            payStringDesc = getContext().getString(R.string.limitBuyMembership);
                            itemView.findViewById(R.id.membership_desc).setVisibility(View.VISIBLE);

                            // The countdown runs when a promotion timestamp exists or the period
                            // checked by isBefore1212 applies. In that case the countdown
                            // description replaces the plain description.
                            if (promoTimestamp > 0 || EventDateUtils.isBefore1212()) {
                                itemView.findViewById(R.id.member_promo_countdown_desc).setVisibility(View.VISIBLE);
                                itemView.findViewById(R.id.membership_desc).setVisibility(View.GONE);

                                // These overrides are local to this object; the pay dialog is
                                // given the same promotion price.
                                membership.setOriginalPrice(16800);
                                membership.setTotalAmount(14800);
                                // Recomputed after the override so the price captured for the pay
                                // dialog is "148.00" and not the list's own amount.
                                amountString = String.format("%.2f",(double) membership.getTotalAmount()/100.00);

                                // The promotion lasts 24 hours from the first visit
                                long countdown = (long) 24 * 60 * 60 * 1000 - (System.currentTimeMillis() - promoTimestamp);
                                // Outside that period the 24-hour figure stands: a page first
                                // opened two hours ago gives 86,400,000 − 7,200,000 = 79,200,000
                                // ms left. Inside it, the time left until the fixed end date
                                // replaces that figure, and the description switches to the
                                // matching text. The date is parsed in the device's default time
                                // zone.
                                if (EventDateUtils.isBefore1212()) {

                                    try {
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                        Date endDate = df.parse("2020-12-13");
                                        long endTimestamp = endDate.getTime();
                                        countdown = endTimestamp - System.currentTimeMillis();
                                        ((TextView)itemView.findViewById(R.id.member_promo_countdown_desc)).setText(R.string.memberPromoCountdownDesc1212);
                                    } catch (ParseException e) {
                                        // If parsing fails, the 24-hour countdown computed above
                                        // is kept.
                                        e.printStackTrace();
                                    }

                                }

                                // A new timer starts for this cell on every rebuild. If the
                                // countdown is already zero or negative, CountDownTimer.start
                                // calls onFinish at once.
                                new CountDownTimer(countdown, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Hours are not wrapped at 24. For example, 90,061,000 ms
                                        // is 90,061 s, which gives second 1, minute 1 and hour 25
                                        // and shows "25:01:01".
                                        long second = (millisUntilFinished / 1000) % 60;
                                        long minute = (millisUntilFinished / 1000) / 60 % 60;
                                        long hour = (millisUntilFinished / 1000) / 60 / 60;
                                        countdownView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                                    }

                                    @Override
                                    public void onFinish() {
                                        countdownView.setVisibility(View.GONE);
                                        // Stores -1 under the promotion key. If that value reads
                                        // back as -1, create() will not reseed it, since it only
                                        // seeds on 0, and the product filter sees no active
                                        // promotion, since it needs a value above 0.
                                        mmkv.encode("promo_timestamp_string", (int) -1);
                                        // Reloads the list, which rebuilds every cell under the
                                        // updated promotion state.
                                        membershipViewModel.setMembershipUpdaetLiveData();
                                    }
                                }.start();
                            }


                        // This block and the isBefore1111 check below sit inside the limited-offer
                        // branch, so the struck-through original price and the 1111 badge appear
                        // only on Android_Ever and Android_New cells, and never for a permanent
                        // member.
                        if (!CalendarHelper.isUserMembershipermanent()) {
                            if (membership.getOriginalPrice() > membership.getTotalAmount()) {
                                memberDiscountAmount.setVisibility(View.VISIBLE);
                                memberDiscountAmount.setText(String.format("%.2f",(double) membership.getOriginalPrice()/100.00));
                                memberDiscountAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                // Integer division drops the cents: 14800 / 100 shows "148", and
                                // the decimal view is emptied next to the struck-through "168.00".
                                membershipAmountView.setText(""+membership.getTotalAmount()/100);
                                membershipAmountDecimalView.setText("");
                            }
                        }

                            if (EventDateUtils.isBefore1111()) {
                                itemView.findViewById(R.id.promotion1111).setVisibility(View.VISIBLE);
                            }
                        }

                        // The monthly product's buy button gets the alert border and text color
                        // instead of the layout's default look.
                        if ("Android_Monthly".equals(membership.getProductId())) {
                            ViewBackgroundUtils.setBackgroundNoPadding(buyButton,R.drawable.bg_radius_border_color_alter);
                            buyButton.setTextColor(getResources().getColor(R.color.colorAlert));
                        }
                        discountIcon.setVisibility(membership.getShowDiscount() == 1 ? View.VISIBLE : View.GONE);


                        // A permanent membership overrides everything above: the countdown is
                        // hidden, the button is greyed out with the already-bought text, and the
                        // invite button takes the alert style.
                        if (CalendarHelper.isUserMembershipermanent()) {
                            itemView.findViewById(R.id.member_promo_countdown_desc).setVisibility(View.GONE);
                            countdownView.setVisibility(View.GONE);
                            payStringDesc = getContext().getString(R.string.alreadyBuy);
                            buyButton.setTextColor(getResources().getColor(R.color.colorDisabled));
                            ViewBackgroundUtils.setBackgroundNoPadding(buyButton,R.drawable.bg_radius_border_color_assistant);
                            inviteButton.setTextColor(getResources().getColor(R.color.colorReverse));
                            ViewBackgroundUtils.setBackgroundNoPadding(inviteButton,R.drawable.bg_radius_button_color_alter);
                        }

                        buyButton.setText(payStringDesc);

                        membershipPanel.addView(itemView);

                        // Holds the formatted price, not the button text; the click handler passes
                        // it to the pay dialog along with the product id.
                        final String finalPayStringDesc = amountString;
                        // Tapping anywhere on the cell starts the purchase flow, which checks
                        // login first in showPaymentDialog.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("product tag is %s", membership.getProductId());

                                Properties props = new Properties();
                                props.setProperty("product", "" + membership.getTotalAmount());

                                showPaymentDialog(membership.getProductId(),finalPayStringDesc);
                            }
                        });
                }
                }
            }
        });

        // Shows the server's message for every activation reply that carries data; a reply with
        // code 20000 also triggers a refresh of the user info, so membership state can be
        // reloaded.
        membershipViewModel.getActivationCodeResponse().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> activationResponse) {
                ServerResponse responseData = activationResponse.data;
                if (responseData != null) {
                    Toast.makeText(getActivity(), responseData.getMessage(), Toast.LENGTH_SHORT).show();
                    if (responseData.getCode() == 20000) {
                        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), repository).get(UserInfoViewModel.class);
                        userInfoViewModel.setUserInfoUpdateLiveData();
                    }
                }
            }
        });

    }


    /**
     * Offers Weixin login before a purchase. Confirming starts the Weixin login only when the
     * Weixin app is installed; otherwise a toast reports that it is missing.
     */
    private void showLoginDialog() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext());
        Properties props = new Properties();
        props.setProperty("notlogin", "showDialog");

        mDialog.setTitle(getContext().getString(R.string.membershipLoginConfirm));
        mDialog.setMessage(getContext().getString(R.string.membershipLoginConfirmDesc));
        mDialog.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Properties props = new Properties();
                props.setProperty("notlogin", "OK");
                if (DislikeApplication.wxApi.isWXAppInstalled()) {
                    // The login result comes back as a WeixinLoginMessage, which onMessageEvent
                    // handles while this fragment is registered on the event bus.
                    WXEntryActivity.loginWeixin(getActivity(),DislikeApplication.wxApi);
                } else {
                    Toast.makeText(getContext(),"您还未安装微信客户端！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        mDialog.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.i("Click cancel==============");
                Properties props = new Properties();
                props.setProperty("notlogin", "Cancel");
            }
        });
        AlertDialog create = mDialog.create();
        create.show();
        create.getButton(create.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(),R.color.colorTheme));;
    }

    /**
     * The stored Weixin login flag decides the route: decodeInt yields 0 when the key is absent,
     * so only a positive value opens PayDialogFragment with the product id and price string; all
     * other values lead to the login prompt.
     */
    private void showPaymentDialog(final String productId, String price) {
        final MMKV mmkv = MmkvHelper.getMMKV();

        int userTypeId = mmkv.decodeInt("mmkv_user_weixin_login");
        if (userTypeId > 0) {
            Properties props = new Properties();
            props.setProperty("login", "buy");
            PayDialogFragment.getInstance(productId,price).show(getFragmentManager(), PayDialogFragment.TAG);
        } else {
            showLoginDialog();
        }
    }

    /**
     * Chooses between the member header and the new-member panel using
     * CalendarHelper.isUserMembership. Only the member branch reads the avatar, nickname and
     * expiry.
     */
    private void updateTitlebar() {
        final MMKV  mmkv = MmkvHelper.getMMKV();
        String uin = mmkv.decodeString("mmkv_user_uin");
        boolean isMemberShip = CalendarHelper.isUserMembership();
        if (isMemberShip) {
            newMemberPanel.setVisibility(View.GONE);
            memberInfoPanel.setVisibility(View.VISIBLE);

            String avatar = mmkv.decodeString("mmkv_user_avatar");
            String nickName = mmkv.decodeString("mmkv_user_nick_name");

            // Without a stored avatar URL, the bundled default image is cropped to a circle and
            // given a white round border; a stored URL is loaded and cropped without that border.
            if(TextUtils.isEmpty(avatar)){
                Glide.with(getContext())
                        .load(ContextCompat.getDrawable(getContext(), R.drawable.avatardefault))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(userAvatar);
                userAvatar.setBackgroundResource(R.drawable.bg_round_white_border);
            } else {
                Glide.with(getContext())
                        .load(avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(userAvatar);
            }
            userNameTextView.setText(nickName);

            String memberShipExpirationDate = CalendarHelper.getMembershipExpirationDate();

            // A permanent membership shows the premium label instead of an expiration date.
            if (CalendarHelper.isUserMembershipermanent()) {
                membeshipExpirationDate.setText(getResources().getString(R.string.membershipPermium));
            } else {
                membeshipExpirationDate.setText(memberShipExpirationDate + " " + getContext().getString(R.string.membershipExpiration));
            }

        } else {
            newMemberPanel.setVisibility(View.VISIBLE);
            memberInfoPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Registering here and unregistering in onStop means login events are only delivered while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.getDefault().register(this);
        // On API 21 and above, the layout extends under the status bar while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * Supplies the creation extras used when ViewModels are created with this fragment as owner.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createExtras(this);
    }

    /**
     * Runs on the main thread after a Weixin login succeeds and asks the activity-scoped
     * UserInfoViewModel to reload the user's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage messageEvent) {

        LogUtils.i("会员页面登录成功 ");
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), repository).get(UserInfoViewModel.class);
        userInfoViewModel.setUserInfoUpdateLiveData();
    }


    /**
     * Restores a translucent status bar when the app is not in dark mode, then unregisters from
     * the event bus before the superclass stops the fragment.
     */
    @Override
    public void onStop() {
        if (!CalendarHelper.isDarkModeStatus(getContext())) {
            StatusBarUtil.translucent(getActivity());
        }
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }


}
