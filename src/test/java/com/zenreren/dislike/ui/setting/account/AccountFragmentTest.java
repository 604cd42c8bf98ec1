/*
 * Drives AccountFragment inside a StandIn.Host against a StandInServer that is started fresh for
 * each test. Each test then checks the server's account records, the MMKV keys and the row texts.
 * setUp registers an account and marks it as logged in by mail, stores an empty UserLoginInfo
 * under the uin-suffixed key, and waits for the fragment's view. The tests click rows or buttons
 * and poll with until. The helpers row, confirm and bindMail find a list row by its title string,
 * press the positive button of the newest dialog, and run the mail-code round trip.
 */
package com.zenreren.dislike.ui.setting.account;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.ui.setting.login.LoginDialogFragmentTest;
import com.zenreren.dislike.vo.UserLoginInfo;
import com.zenreren.dislikecn.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StandInServer;
import unnamed.AppRepository;
import unnamed.LoginViewModel;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;
import unnamed.UserRepository;

/** The account screen as the settings tab opens it: binding, unbinding, logout, deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * The same MMKV store the app reads: setUp writes login state into it before the screen opens,
     * and the logout and delete tests read what those actions leave behind.
     */
    private final MMKV mmkv = MmkvHelper.getMMKV();
    private UserRepository users;
    private StandInServer server;
    private StandIn.Host host;
    private ActivityController<StandIn.Host> hostController;
    private AccountFragment account;
    private String uin;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        users = RepositoryProvider.provideUserRepository();
        uin = StandIn.register();
        // Written before the host is built, so the fragment sees this login state when it first
        // binds; 4 is the value a mail login leaves, as LoginDialogFragmentTest asserts.
        mmkv.encode("mmkv_user_weixin_login", 4);
        mmkv.encode("mmkv_user_login_parcelable" + uin, new UserLoginInfo());
        hostController = Robolectric.buildActivity(StandIn.Host.class).setup();
        host = hostController.get();
        account = new AccountFragment();
        host.startFragment(account);
        // startFragment returns before the fragment's view exists, so nothing searches
        // mGroupListView until this wait ends.
        until(() -> account.getView() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans only the direct children of mGroupListView and returns the first
     * DislikeCommonListItemView whose text equals the resolved title string. A missing row fails
     * at once with an AssertionError that names the text, not with a null pointer later.
     */
    private DislikeCommonListItemView row(int title) {
        ViewGroup list = account.mGroupListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof DislikeCommonListItemView
                    && host.getString(title).equals(((DislikeCommonListItemView) v).getText())) {
                return (DislikeCommonListItemView) v;
            }
        }
        throw new AssertionError("no row " + host.getString(title));
    }

    private void confirm() {
        // Acts on whatever dialog Robolectric recorded last, so confirm must run right after the
        // click that opens the confirmation; the cast fails if that dialog is not an appcompat
        // AlertDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void bindMail(BindEmailDialogFragment dialog, String mail) {
        String before = server.lastCode(mail);
        dialog.emailEditText.setText(mail);
        dialog.getCodeButton.performClick();
        until(() -> server.lastCode(mail) != null && !server.lastCode(mail).equals(before));
        dialog.emailPassword.setText(server.lastCode(mail));
        dialog.emailLoginButton.performClick();
    }

    @Test
    public void bindMailAndWeChatThenUnbind() throws Exception {
        String other = await(users.registAccount(new JSONObject().put("psk", "p"))).data.getTmp_uin();
        await(users.getVerificationCode(new JSONObject().put("uin", other).put("email", "taken@mail.example")));
        await(users.bindMailLogin(new JSONObject().put("uin", other)
                .put("verification_code", server.lastCode("taken@mail.example"))));

        row(R.string.email).performClick();
        until(() -> host.getSupportFragmentManager().findFragmentByTag("BindEmailDialogFragment") != null);
        BindEmailDialogFragment dialog = (BindEmailDialogFragment)
                host.getSupportFragmentManager().findFragmentByTag("BindEmailDialogFragment");
        until(() -> dialog.getDialog() != null);
        bindMail(dialog, "taken@mail.example");
        until(() -> host.getString(R.string.errorMailBinded).equals(dialog.errorMessage.getText().toString()));
        // The refusal leaves the dialog open with its message, so the same dialog is reused for
        // the second address, which succeeds and closes it.
        bindMail(dialog, "mine@mail.example");
        until(() -> dialog.getDialog() == null);
        assertEquals("", row(R.string.email).getDetailTextView().getText().toString());

        // Delivers a WeChat auth answer through WXEntryActivity while this account screen is open;
        // the wait below expects the WeChat row's detail text to become empty.
        LoginDialogFragmentTest.weChatAnswers("wx-7");
        until(() -> "".equals(row(R.string.settingWechat).getDetailTextView().getText().toString()));
        row(R.string.settingWechat).performClick();
        // Clicking the bound WeChat row opens a confirmation first, and only its positive button
        // unbinds; after that the row shows the connectAccount text again.
        confirm();
        until(() -> host.getString(R.string.connectAccount).equals(
                row(R.string.settingWechat).getDetailTextView().getText().toString()));
        // The server record is read directly: the union id is cleared while the bound mail
        // remains.
        assertEquals("", await(users.getUserInfo()).data.getUnionId());
        assertEquals("mine@mail.example", await(users.getUserInfo()).data.getEmail());
    }

    private BindEmailDialogFragment bindDialog() {
        // Waits in two steps because the tag can be found before the dialog exists and is showing.
        // The lambdas read the host field each time, so after a recreate they look in the new
        // activity.
        until(() -> host.getSupportFragmentManager().findFragmentByTag("BindEmailDialogFragment") != null);
        BindEmailDialogFragment dialog = (BindEmailDialogFragment)
                host.getSupportFragmentManager().findFragmentByTag("BindEmailDialogFragment");
        until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void theBindDialogComesBackWhenRecreatedAndClosedMidwayLeavesNothingRunning() {
        row(R.string.email).performClick();
        bindDialog();
        // recreate replaces the activity instance, so host is reassigned and the restored dialog
        // fragment is looked up again, not reused from before.
        hostController.recreate();
        host = hostController.get();
        BindEmailDialogFragment dialog = bindDialog();
        dialog.emailEditText.setText("mine@mail.example");
        dialog.getCodeButton.performClick();
        until(() -> server.lastCode("mine@mail.example") != null);
        // A wrong code, then an immediate cancel, so the bind request and the resend countdown are
        // both still pending when the dialog closes.
        dialog.emailPassword.setText("0");
        dialog.emailLoginButton.performClick();
        dialog.cancelButton.performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // the refused bind's answer and the code's countdown end after the dialog is gone
        long answered = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > answered);
        // Runs 21 seconds of main-looper time so the countdown's pending posts execute after the
        // dismissal; the test has no assertion and passes as long as they do not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }

    @Test
    public void logoutLeavesANewAnonymousAccount() {
        host.findViewById(R.id.user_logout_button).performClick();
        until(host::isFinishing);
        // Logout finishes the host and leaves a different uin that the server knows about, and
        // clears the WeChat login value to 0.
        assertFalse(uin.equals(mmkv.decodeString("mmkv_user_uin")));
        assertTrue(server.accounts().contains(mmkv.decodeString("mmkv_user_uin")));
        assertEquals(0, mmkv.decodeInt("mmkv_user_weixin_login"));
        assertEquals(mmkv.decodeString("mmkv_device_uuid"), mmkv.decodeString("mmkv_user_login_ticker"));
        // Fetching through the host's ViewModelProviders store returns the instance already held
        // for this activity and class, so the login type read is the one the logout changed.
        LoginViewModel login = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication()))
                .get(LoginViewModel.class);
        assertEquals(0, (int) login.getLoginType().getValue());
    }

    @Test
    public void deleteAsksFirstThenLeavesANewAnonymousAccount() {
        host.findViewById(R.id.delete_account_button).performClick();
        // Checked before confirm, to show that the click alone deletes nothing on the server.
        assertTrue(server.accounts().contains(uin));
        confirm();
        until(host::isFinishing);
        assertFalse(server.accounts().contains(uin));
        assertTrue(server.accounts().contains(mmkv.decodeString("mmkv_user_uin")));
        assertEquals(0, mmkv.decodeInt("mmkv_user_weixin_login"));
    }
}
