// Waits in src/test/pending until SettingFragment, MoreSettingFragment and PatternLockActivity
// compile (they need MainActivity and MySubscriptionFragment); then it moves to src/test/java.
package com.zenreren.dislike.ui.setting;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.activity.PatternLockActivity;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislike.ui.setting.invite.InviteFragment;
import com.zenreren.dislike.ui.setting.login.LoginDialogFragment;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.zenreren.dislike.ui.setting.myevent.MyEventFragment;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionFragment;
import com.zenreren.dislike.ui.setting.statistics.UserStatisticsFragment;
import com.zenreren.dislike.ui.today.TodayHomeFragment;
import com.zenreren.dislike.vo.UserFeedBack;
import com.zenreren.dislikecn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import unnamed.CalendarHelper;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;

/** The settings tab as the home screen shows it, and what its rows and More settings do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the empty theme tile decodes to no picture, as on a device
public class SettingTabTest extends SettingTestBase {

    @Test
    public void rowsOpenTheirScreensAndPremiumRowsAskNonMembersToJoin() {
        open(new SettingFragment());
        // Each pair is a row label and the fragment class its tap must show. The back press after
        // each tap returns to the settings list before the next row.
        Object[][] routes = {{R.string.settingMyEvents, MyEventFragment.class},
                {R.string.settingLifeStocktaking, MembershipFragment.class},
                {R.string.reminder_setting, ReminderSettingFragment.class},
                {R.string.settingMore, MoreSettingFragment.class},
                {R.string.settingAbout, AboutFragment.class},
                {R.string.settingMySubs, MySubscriptionFragment.class},
                {R.string.settingGive, InviteFragment.class},
                {R.string.settingAccount, AccountFragment.class}};
        for (Object[] route : routes) {
            tap(row((Integer) route[0]));
            assertEquals(route[1], top().getClass());
            host.onBackPressed();
        }
        // The login cell opens a dialog fragment found by tag rather than replacing the main
        // frame.
        tap(top().getView().findViewById(R.id.setting_login_cell));
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") instanceof LoginDialogFragment);
        member();
        // The same row that sent a non-member to MembershipFragment opens statistics once the user
        // is a member.
        tap(row(R.string.settingLifeStocktaking));
        assertEquals(UserStatisticsFragment.class, top().getClass());
    }

    @Test
    public void feedbackDialogMailsCopiesAndUploadsTheLogs() {
        shadowOf(host.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writing one error line makes LogUtils create a log file, so the upload below has
        // something to send.
        LogUtils.e("a line for the log file");
        until(() -> !LogUtils.getLogFiles().isEmpty());
        open(new SettingFragment());
        tap(row(R.string.settingFeedback));
        View dialog = host.getWindow().getDecorView();

        tap(dialog.findViewById(R.id.sent_email_btn));
        // The mail intent comes wrapped as EXTRA_INTENT inside the intent that was started.
        Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(dialog.findViewById(R.id.copy_link_text));
        assertEquals("Dislike生活指南", host.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        tap(dialog.findViewById(R.id.upload_log_text));
        // The upload time stamp starts at 0 and is set once the logs are sent, so waiting for it
        // to go positive waits for the upload.
        until(() -> MmkvHelper.getMMKV().decodeLong("mmkv_last_upload_log") > 0);
        assertFalse(server.uploads().isEmpty());
    }

    /** A list row's red dot: its only plain View. */
    private static View redDot(View view) {
        // Depth-first search for a view whose class is exactly View, not a subclass. Children of a
        // ViewGroup are searched before the group itself is tested, and null is returned when none
        // is found.
        for (int i = 0; view.getClass() != View.class && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View dot = redDot(((ViewGroup) view).getChildAt(i));
            if (dot != null) {
                return dot;
            }
        }
        return view.getClass() == View.class ? view : null;
    }

    @Test
    public void theFeedbackRowShowsADotForAnUnreadReply() {
        UserFeedBack feedback = new UserFeedBack();
        feedback.setUin(uin);
        feedback.setFeedBackTxt("提醒没有响");
        await(RepositoryProvider.provideUserRepository().createUserFeedback(feedback));
        // The reply is attached to the id of the first feedback record the server returns for this
        // user.
        server.addFeedbackReply(JSON.parseArray(server.feedbackJson(uin)).getJSONObject(0).getIntValue("feedBackId"), "已修复");
        open(new SettingFragment());
        until(() -> redDot(row(R.string.settingFeedback)).getVisibility() == View.VISIBLE);
    }

    @Test
    public void darkModeIsSavedAndTheAppRestarts() {
        open(MoreSettingFragment.create());
        SegmentTabLayout tabs = find(top().getView(), SegmentTabLayout.class, null);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.restartTip), shadowOf(dialog).getTitle().toString());
        // The restart ends the process with System.exit. This manager allows every other
        // permission but turns an exit into a SecurityException carrying the status code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if no exit happened, so a missing exit fails the test.
            throw new AssertionError("the process was not ended");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is removed even when an assertion fails, so later tests can exit
            // normally.
            System.setSecurityManager(null);
        }
        assertEquals(1, MmkvHelper.getMMKV().decodeInt("mmkv_user_setting_darkmode"));
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags together start MainActivity on a fresh task that replaces the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(host.isFinishing());
    }

    @Test
    public void theThemeGridSavesAThemeForMembersOnly() {
        open(MoreSettingFragment.create());
        GridView grid = top().getView().findViewById(R.id.theme_picture_grid);
        // Tile 4 sends a non-member to MembershipFragment; once the user is a member, the same
        // tile saves the theme "themecat".
        grid.getAdapter().getView(4, null, grid).performClick();
        assertEquals(MembershipFragment.class, top().getClass());
        member();
        grid.getAdapter().getView(4, null, grid).performClick();
        assertEquals("themecat", CalendarHelper.getUserLocalSetting().getThemeDrawableId());
    }

    @Test
    public void aThemePickedInTheGridIsShownBehindTheTodayList() {
        member();
        open(MoreSettingFragment.create());
        GridView grid = top().getView().findViewById(R.id.theme_picture_grid);
        grid.getAdapter().getView(5, null, grid).performClick();
        View list = open(new TodayHomeFragment()).getView().findViewById(R.id.recyclerView);
        // The theme is applied asynchronously as a layered background. Layer 1 holds the picture,
        // which must match the decoded themetreepremium resource.
        until(() -> list.getBackground() instanceof LayerDrawable);
        Bitmap shown = ((BitmapDrawable) ((LayerDrawable) list.getBackground()).getDrawable(1)).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(host.getResources(), R.drawable.themetreepremium)));
    }

    @Test
    public void aMemberLocksTheAppAndTheLockScreenChecksThePattern() {
        member();
        open(MoreSettingFragment.create());
        CompoundButton lockSwitch = row(R.string.appLock).getSwitch();
        // Pressed first so the click counts as a touch; turning the lock on opens the pattern
        // screen.
        lockSwitch.setPressed(true);
        lockSwitch.performClick();
        PatternLockView set = top().getView().findViewById(R.id.patter_lock_view);
        // Drawing the same pattern twice confirms and saves it.
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        assertTrue(CalendarHelper.getUserLocalSetting().isUserSetPatternLock());

        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        draw(lock.findViewById(R.id.patter_lock_view), 0, 1, 2);
        // A wrong pattern shows the error message with 5 filled in.
        assertEquals(lock.getString(R.string.appPatternLockError, 5), ((TextView) lock.findViewById(R.id.error_message)).getText().toString());
        draw(lock.findViewById(R.id.patter_lock_view), 0, 1, 2, 5);
        // The right pattern starts MainActivity and finishes the lock screen.
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
