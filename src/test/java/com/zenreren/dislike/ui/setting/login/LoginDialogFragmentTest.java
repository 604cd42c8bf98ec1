/*
 * Exercises LoginDialogFragment shown on a StandIn.Host over a StandInServer. It covers mail login
 * with a code the server records, the input checks and their messages, restoring the dialog after
 * recreation, and WeChat auth answers. setUp starts the server, registers an anonymous account and
 * shows the dialog; tearDown stops the server. weChatAnswers is public and static, so
 * AccountFragmentTest can deliver the same kind of answer while its own screen is open.
 */
package com.zenreren.dislike.ui.setting.login;

import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislikecn.R;
import com.zenreren.dislikecn.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;
import unnamed.MmkvHelper;

/** The login dialog as the settings tab opens it, and WeChat answers delivered to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {
    private static final String MAIL = "reader@mail.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MMKV mmkv = MmkvHelper.getMMKV();
    private StandInServer server;
    private LoginDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.register();
        StandIn.Host host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        dialog = new LoginDialogFragment(host);
        dialog.show(host.getSupportFragmentManager(), "LoginDialogFragment");
        until(() -> dialog.getDialog() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void askCode(String mail) {
        dialog.emailEditText.setText(mail);
        dialog.getCodeButton.performClick();
    }

    private String error() {
        return dialog.errorMessage.getText().toString();
    }

    @Test
    public void mailLoginWithTheMailedCode() {
        // Kept so the test can show that mail login keeps this anonymous uin instead of replacing
        // the account.
        String anonymous = mmkv.decodeString("mmkv_user_uin");
        dialog.privacyCheckBox.setChecked(true);
        askCode(MAIL);
        until(() -> server.lastCode(MAIL) != null);
        // Right after the code is requested, the button shows the 20-second countdown.
        assertEquals("20 秒", dialog.getCodeButton.getText().toString());
        dialog.emailPassword.setText(server.lastCode(MAIL));
        dialog.emailLoginButton.performClick();
        until(() -> dialog.getDialog() == null);
        // After a mail login the WeChat login key holds 4, the uin is unchanged, and a login
        // ticker has been stored.
        assertEquals(4, mmkv.decodeInt("mmkv_user_weixin_login"));
        assertEquals(anonymous, mmkv.decodeString("mmkv_user_uin"));
        assertNotEquals(null, mmkv.decodeString("mmkv_user_login_ticker"));
    }

    @Test
    public void checksShowTheirMessages() {
        // The order of the steps matters. An empty address fails before the privacy box is looked
        // at, and an unchecked box fails before the format is checked, so reordering these steps
        // changes which message appears.
        askCode("");
        assertEquals(app.getString(R.string.errorHintEmailEmtpy), error());
        askCode(MAIL);
        assertEquals("请先阅读并同意隐私协议", error());
        dialog.privacyCheckBox.setChecked(true);
        askCode("reader.mail.example");
        assertEquals(app.getString(R.string.errorHintEmailWrong), error());
        askCode(MAIL);
        until(() -> server.lastCode(MAIL) != null);
        // Appending a digit makes the code wrong while the request still reaches the server.
        dialog.emailPassword.setText(server.lastCode(MAIL) + "9");
        dialog.emailLoginButton.performClick();
        until(() -> app.getString(R.string.codeErrorMessage).equals(error()));
        // Twenty seconds of looper time end the countdown, and the button goes back to its
        // get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(app.getString(R.string.loginGetCode), dialog.getCodeButton.getText().toString());

        // The clock is moved an hour forward before the WeChat tap; the toast then reports that
        // the WeChat client is not installed.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        dialog.wechatLoginButton.performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDialogIsShownAgainWhenTheScreenIsRecreated() {
        ActivityController<StandIn.Host> screen = Robolectric.buildActivity(StandIn.Host.class).setup();
        new LoginDialogFragment(screen.get()).show(screen.get().getSupportFragmentManager(), "LoginDialogFragment");
        // Idling commits the show transaction, so the fragment is in the manager and can be
        // restored by recreate.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        // The restored fragment is a new instance, so it is found again by its tag.
        LoginDialogFragment again = (LoginDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
        until(() -> again.getDialog() != null && again.getDialog().isShowing());
    }

    /** A WeChat auth answer carrying a code, sent through the SDK's own channel to WXEntryActivity. */
    public static void weChatAnswers(String code) {
        // Serialises a SendAuth.Resp into a bundle, adds the SDK's token key, and sends it to this
        // app's package with the sendresp content.
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric records the started activity instead of launching it, so WXEntryActivity is
        // built from the captured intent and set up here; the answer is handled only then.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void weChatAnswerLogsInThenBinds() {
        String anonymous = mmkv.decodeString("mmkv_user_uin");
        weChatAnswers("wx-1");
        // A WeChat login stores 1 in the login key, closes the dialog and switches to a different
        // uin.
        until(() -> mmkv.decodeInt("mmkv_user_weixin_login") == 1);
        until(() -> dialog.getDialog() == null);
        assertNotEquals(anonymous, mmkv.decodeString("mmkv_user_uin"));

        // the anonymous account logged in by mail: the same answer is bound elsewhere, a new one binds
        mmkv.encode("mmkv_user_uin", anonymous);
        // With the anonymous uin and value 4 restored, wx-1 is refused because it already belongs
        // to the account it just logged into, while a new code is bound to this account.
        mmkv.encode("mmkv_user_weixin_login", 4);
        weChatAnswers("wx-1");
        until(() -> "此微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        weChatAnswers("wx-2");
        // The server's record for code wx-2 shows union id u_wx-2, the code with a u_ prefix.
        until(() -> "u_wx-2".equals(StandIn.await(
                unnamed.RepositoryProvider.provideUserRepository().getUserInfo()).data.getUnionId()));
    }
}
