/*
 * Checks the membership page, and the editor features it gates, against a StandInServer whose
 * membership record the tests can set. openPage hosts MembershipFragment in a fresh StandIn.Host
 * and waits for the offer rows. texts flattens the visible text of a view tree, so a whole row or
 * dialog can be compared as one string. The tests cover the offers a non-member sees, the login
 * prompt, activation codes, Alipay and WeChat Pay answers, how MembershipActivity picks up
 * membership and widget configuration, and the editor features that need membership.
 */
package com.zenreren.dislike.ui.setting.membership;

import static com.zenreren.dislike.StandIn.click;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.alipay.sdk.app.PayTask;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.event.reminder.ReminderDialogFragment;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.setting.invite.InviteFragment;
import com.zenreren.dislike.vo.WeixinLoginMessage;
import com.zenreren.dislikecn.wxapi.WXPayEntryActivity;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.EventBusHelper;
import unnamed.MmkvHelper;
import unnamed.PayDialogFragment;
import unnamed.RepositoryProvider;

/** The membership page as the settings banner opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    private StandInServer server;
    private String uin;
    /**
     * Reassigned by openPage and openEditor, so each assertion refers to the most recently built
     * host.
     */
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page as SettingFragment's banner does and waits for the offers. */
    private ViewGroup openPage() {
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        host.startFragment(MembershipFragment.create());
        // Waits twice: first for the panel view to exist, then for its rows, which are added only
        // once the offers are in.
        until(() -> host.findViewById(R.id.membership_panel) != null);
        ViewGroup panel = host.findViewById(R.id.membership_panel);
        until(() -> panel.getChildCount() > 0);
        return panel;
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, together with its
     * children. Each non-empty TextView adds its text followed by a bar, and empty ones add
     * nothing. For the monthly row, the texts 月度会员, ¥, 6, .00, /1个月 and 开通 become
     * 月度会员|¥|6|.00|/1个月|开通|.
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            return text.length() == 0 ? "" : text + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void nonMemberSeesOffersWithPricesAndTheTenRights() {
        ViewGroup panel = openPage();
        // first visit: the new-user offer replaces the permanent one, the invite entry is a panel
        assertEquals(3, panel.getChildCount());
        assertEquals("月度会员|¥|6|.00|/1个月|开通|", texts(panel.getChildAt(0)));
        assertTrue(texts(panel.getChildAt(1)).startsWith("年度会员|¥|48|.00|/12个月|"));
        // The new-user permanent row shows both 148 and 168.00 as parts of one flattened string.
        assertTrue(texts(panel.getChildAt(2)).startsWith("永久会员（新用户）|¥|148|168.00|"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.promotion_panel).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.new_memeber).getVisibility());

        host.findViewById(R.id.membership_rights).performClick();
        until(() -> host.getWindow().getDecorView().findViewById(R.id.membership_rights_list) != null);
        // Looked up from the decor view, which covers the whole window and not just the fragment's
        // content.
        RecyclerView rights = host.getWindow().getDecorView().findViewById(R.id.membership_rights_list);
        assertEquals(10, rights.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnOfferWithoutLoginAsksToLogIn() {
        // With no login value in MMKV, the first offer opens a dialog that asks the user to log
        // in, not the payment dialog.
        openPage().getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请先登录"));
    }

    @Test
    public void activationCodeEmptyThenRefusedByTheServer() {
        openPage();
        host.findViewById(R.id.active_code_btn).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with the code field empty only raises a toast; the next tap opens a new
        // dialog, which is fetched again.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "请输入激活码".equals(ShadowToast.getTextOfLatestToast()));

        host.findViewById(R.id.active_code_btn).performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("VIP-2024");
        // The server refuses the code, so its membership type stays 0 and CalendarHelper still
        // reports no membership.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.membershipType(uin));
        assertFalse(CalendarHelper.isUserMembership());
    }

    @Test
    public void alipayAnswersUnpaidThenAWeChatPayCancelClosesTheDialog() throws Exception {
        // Value 4, the mail-login value, makes the offer open PayDialogFragment instead of the
        // login prompt.
        MmkvHelper.getMMKV().encode("mmkv_user_weixin_login", 4);
        openPage().getChildAt(1).performClick();
        until(() -> host.getSupportFragmentManager().findFragmentByTag(PayDialogFragment.TAG) != null);
        Dialog pay = ((PayDialogFragment) host.getSupportFragmentManager().findFragmentByTag(PayDialogFragment.TAG)).getDialog();
        TextView button = pay.findViewById(R.id.btn_pay);
        // WeChat Pay is preselected, and the button carries the yearly offer's price of 48.00.
        assertEquals("微信支付 ¥48.00", button.getText().toString());
        pay.findViewById(R.id.check_alipay).performClick();
        button.performClick();
        // The server's order log gains a paystring entry for the Alipay order. The 200 ms sleep
        // and the empty until leave time for the answer before the checks, and the dialog must
        // still be open with no membership.
        until(() -> server.ordersJson().contains("paystring"));
        Thread.sleep(200);
        until(() -> true);
        assertTrue(pay.isShowing());
        assertEquals(0, server.membershipType(uin));
        assertFalse(CalendarHelper.isUserMembership());

        pay.findViewById(R.id.check_weixin).performClick();
        button.performClick();
        until(() -> server.ordersJson().contains("messenger"));
        // A cancelled PayResp is delivered through MMessageActV2 with the pay content and
        // WXPayEntryActivity as the target class, the same way weChatAnswers delivers a login.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        resp.toBundle(args.bundle = new Bundle());
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = host.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        assertTrue(MMessageActV2.send(host, args));
        // The captured intent is used to build WXPayEntryActivity by hand; only then is the cancel
        // handled, which shows a 取消支付 toast and closes the pay dialog.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        until(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());
    }

    @Test
    public void theActivityTakesMembershipOnlyFromTheServersRecord() {
        MmkvHelper.getMMKV().encode("mmkv_user_weixin_login", 4);
        MembershipActivity page = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        ViewGroup panel = page.findViewById(R.id.membership_panel);
        until(() -> panel.getChildCount() > 0);
        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ((PayDialogFragment) page.getSupportFragmentManager().findFragmentByTag(PayDialogFragment.TAG)).getDialog();
        pay.findViewById(R.id.check_alipay).performClick();
        // The next PayTask call returns this result map instead of contacting Alipay.
        PayTask.setNextResultForTest(Collections.singletonMap("resultStatus", "9000"));
        pay.findViewById(R.id.btn_pay).performClick();
        // a paid answer only has the user record read again (the page stores its invite code)
        until(() -> ("I" + uin).equals(MmkvHelper.getMMKV().decodeString("mmkv_user_invite_code")));
        // The server record still shows no membership, so the new-member panel stays visible and
        // no result is set on the activity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.new_memeber).getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        page.findViewById(R.id.promotion_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The promotion panel puts InviteFragment into membership_frame.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.membership_frame) instanceof InviteFragment);

        server.setMembership(uin, 5, "2099-01-01");
        // Only after the server record says type 5 and a WeixinLoginMessage is posted does the
        // page switch to renewal; 2099-01-01 is shown as 2099 年 1 月 01 日 到期, with the month
        // unpadded and the day padded.
        EventBusHelper.getDefault().post(new WeixinLoginMessage());
        until(() -> texts(panel).contains("续费"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.memeber_info).getVisibility());
        assertEquals("2099 年 1 月 01 日 到期", ((TextView) page.findViewById(R.id.memeber_date)).getText().toString());
        // openPage builds a new host and fragment, and the member info is visible there as well.
        openPage();
        assertEquals(View.VISIBLE, host.findViewById(R.id.memeber_info).getVisibility());

        Intent config = new Intent().putExtra("config_action", "config_action").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        // Started with config_action and widget id 7, the activity shows its config view and has
        // already set a result intent carrying id 7.
        MembershipActivity settings = Robolectric.buildActivity(MembershipActivity.class, config).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.config_view).getVisibility());
        assertEquals(7, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /** The event editor in a new host; returns its window. */
    private View openEditor() {
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        host.startFragment(CreateEventNewFragment.create("-1"));
        // Idling commits the fragment transaction, so the editor's views exist before click
        // searches them.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getWindow().getDecorView();
    }

    @Test
    public void membershipOpensTheEventNotesAndTheStrongReminder() {
        click(openEditor(), "备注");
        // For a non-member, the 备注 entry replaces main_frame with MembershipFragment.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MembershipFragment);

        server.setMembership(uin, 5, "2099-01-01");
        // as the app's refresh of the user record caches it
        CalendarHelper.setMembershipType(StandIn.await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        // A new editor is opened so it is created after the cached membership type has changed.
        View editor = openEditor();
        click(editor, "提醒");
        ReminderDialogFragment reminder = (ReminderDialogFragment) host.getSupportFragmentManager().findFragmentByTag("ReminderDialogFragment");
        click(reminder.getDialog().getWindow().getDecorView(), "强提醒");
        // For a member, choosing 强提醒 in the reminder dialog shows the strong-reminder view.
        assertEquals(View.VISIBLE, reminder.getDialog().findViewById(R.id.reminder_strong_view).getVisibility());
        click(editor, "备注");
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof RichEditorFragment);
        WebView page = host.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.wv_container);
        // The notes entry now opens RichEditorFragment, whose WebView loads new-notes.html from
        // the assets.
        assertEquals("file:///android_asset/new-notes.html", shadowOf(page).getLastLoadedUrl());
    }
}
