package com.zenreren.dislike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.fragment.HomeFragment;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.richeditor.RichEditorBridge;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.setting.SettingTestBase;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislike.ui.setting.login.LoginDialogFragmentTest;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.MmkvHelper;
import unnamed.RegisteredFragmentAdapter;
import unnamed.RepositoryProvider;

/** The start from the launcher: privacy terms, first registration, later starts, app lock, tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The retry test replaces this with a server restarted on the same port, so stopServer stops
     * whichever instance is current.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        // StandIn.start also points the app's base URL and hosts at this server, so it has to run
        // before any activity is built.
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher, then the activity it opens. */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent in place while polling, because the splash may start its next
        // activity only after queued main-looper work runs; the next line then takes it.
        StandIn.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A condition that is already true makes until idle the main looper once and return, which
        // flushes the work posted during setup.
        StandIn.until(() -> true);
        return main;
    }

    private static DialogFragment privacy(MainActivity main) {
        // Null when no dialog was added under this tag, which is how the tests tell a later start
        // from the first.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
    }

    private static boolean homeShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null;
    }

    /** The rows of the Today tab's list (the stand-in's timeline days). */
    private static int todayRows(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        Fragment today = pager == null ? null : ((RegisteredFragmentAdapter) pager.getAdapter()).getRegisteredFragment(0);
        RecyclerView list = today == null || today.getView() == null ? null : today.getView().findViewById(R.id.recyclerView);
        // Returns 0 while the pager, the registered first page, its view, the list or its adapter
        // is still missing, so it can serve as a poll condition while home is being built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private MainActivity firstStart() {
        MainActivity main = home(launch());
        privacy(main).getDialog().findViewById(R.id.privacy_agree).performClick();
        // Waiting on the uin as well as on the home fragment makes sure the account is stored
        // before a test reads it.
        StandIn.until(() -> homeShown(main) && MmkvHelper.getMMKV().decodeString("mmkv_user_uin") != null);
        return main;
    }

    @Test
    public void firstStartAsksConsentRegistersAndShowsTodayThenLaterStartsGoStraightHome() {
        Intent intent = launch();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("splash", intent.getStringExtra("splash"));
        MainActivity main = home(intent);
        assertNotNull(privacy(main));
        assertFalse(homeShown(main));

        privacy(main).getDialog().findViewById(R.id.privacy_agree).performClick();
        StandIn.until(() -> homeShown(main) && todayRows(main) > 0);
        assertEquals(1, server.accounts().size());
        assertEquals(server.accounts().get(0), MmkvHelper.getMMKV().decodeString("mmkv_user_uin"));

        // On a second launch the stored uin means the privacy dialog does not appear and no new
        // account is registered, so the count stays at one.
        MainActivity again = home(launch());
        assertNull(privacy(again));
        assertTrue(homeShown(again));
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void theUpdateCheckAtStartShowsTheStandInsOffer() {
        // The active network is set to connected Wi-Fi before the first start; the update alert is
        // expected only after that.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        firstStart();
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("是否升级到3.9.0版本？", offer.getTitle().toString());
        assertEquals("1. 订阅支持农历日期\n2. 时间线拖动延期更顺滑\n3. 修复若干问题", offer.getMessage().toString());
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        MainActivity main = home(launch());
        privacy(main).getDialog().findViewById(R.id.privacy_refuse).performClick();
        // Refusing finishes the activity before any registration happens, so the server holds no
        // accounts.
        assertTrue(main.isFinishing());
        assertEquals(0, server.accounts().size());
    }

    @Test
    public void aServerErrorOnFirstStartShowsRetryAndRetrySucceedsOnceTheServerAnswers() {
        // The port is kept because StandIn.start fixed the app's base URL to it; a server on
        // another port would leave the app calling a dead address.
        int port = server.port();
        server.stop();
        MainActivity main = home(launch());
        privacy(main).getDialog().findViewById(R.id.privacy_agree).performClick();
        // With the server down, registration fails and the launch error view becomes visible
        // instead of home.
        StandIn.until(() -> main.findViewById(R.id.error_launch).getVisibility() == View.VISIBLE);

        // Reassigning the field lets stopServer stop the new instance.
        server = StandInServer.start(port);
        main.findViewById(R.id.retry_button).performClick();
        StandIn.until(() -> homeShown(main));
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void withAnAppLockTheLauncherOpensTheLockScreenAndTheRightPatternOpensHome() {
        firstStart();
        // The lock is stored locally after the first start, so only the next launch sees it and
        // opens the lock screen.
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        setting.setUserSetPatternLock(true);
        setting.setLockValue("0124");
        CalendarHelper.setOrUpdateUserLocalSetting(setting);

        Intent intent = launch();
        assertEquals(PatternLockActivity.class.getName(), intent.getComponent().getClassName());
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, intent).setup().get();
        // Cells 0, 1, 2 and 4 are drawn in that order, matching the stored value "0124" character
        // by character.
        SettingTestBase.draw(lock.findViewById(R.id.patter_lock_view), 0, 1, 2, 4);
        StandIn.until(() -> shadowOf(lock).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockScreenReopenedDuringTheLockoutTakesPatternsAgainWhenItEnds() {
        firstStart();
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        setting.setUserSetPatternLock(true);
        setting.setLockValue("0124");
        CalendarHelper.setOrUpdateUserLocalSetting(setting);
        // Stores a failed-attempt time four minutes back. The view is expected to be disabled now
        // and enabled after one more minute, so the lockout ends more than four and at most five
        // minutes after that time.
        MmkvHelper.getMMKV().encode("mmkv_pattern_lock_error_time", System.currentTimeMillis() - Duration.ofMinutes(4).toMillis());

        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, launch()).setup().get();
        PatternLockView pattern = lock.findViewById(R.id.patter_lock_view);
        assertFalse(pattern.isEnabled());
        // idleFor advances the main looper's clock and runs the delayed task that re-enables the
        // view, with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(pattern.isEnabled());
    }

    @Test
    public void theTabsOpenFromTheBottomNavigationAsMembershipAndSettingsAllow() throws Exception {
        MainActivity main = firstStart();
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nav_view);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // A new account is not a member, so the month calendar tab starts hidden.
        assertFalse(nav.getMenu().findItem(R.id.btm_nav_tab_calendar_month).isVisible());
        int[] ids = {R.id.btm_nav_tab_subscription, R.id.btm_nav_tab_setting, R.id.btm_nav_tab_today};
        // Paired with ids by index: subscription opens page 3, settings opens page 4 and today
        // opens page 0.
        int[] pages = {3, 4, 0};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            StandIn.until(() -> true);
            assertEquals(pages[i], pager.getCurrentItem());
        }

        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        // Membership is set on the server for this uin. The app learns of it only on a new launch,
        // hence the relaunch and the wait on isUserMembership.
        server.setMembership(uin, 5, "2099-01-01");
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        setting.setShowCalendarOnTab(true);
        setting.setHideSubscription(true);
        CalendarHelper.setOrUpdateUserLocalSetting(setting);
        MainActivity member = home(launch());
        StandIn.until(() -> CalendarHelper.isUserMembership());
        // Called once membership is known, so the tabs are rebuilt from the member state and the
        // stored settings: subscription is hidden and the calendar tab opens page 1.
        member.reloadHomeUI();
        BottomNavigationView memberNav = member.findViewById(R.id.main_bottom_nav_view);
        assertFalse(memberNav.getMenu().findItem(R.id.btm_nav_tab_subscription).isVisible());
        member.findViewById(R.id.btm_nav_tab_calendar).performClick();
        StandIn.until(() -> true);
        assertEquals(1, ((ViewPager) member.findViewById(R.id.main_viewpager)).getCurrentItem());

        // The month calendar tab also needs this stored flag. After another reload it becomes
        // visible and opens page 2.
        MmkvHelper.getMMKV().encode("mmkv_setting_show_calendar", true);
        member.reloadHomeUI();
        assertTrue(memberNav.getMenu().findItem(R.id.btm_nav_tab_calendar_month).isVisible());
        member.findViewById(R.id.btm_nav_tab_calendar_month).performClick();
        StandIn.until(() -> true);
        assertEquals(2, ((ViewPager) member.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void aMailLoginFromTheSettingsHeaderShowsTheLoggedInHeader() {
        MainActivity main = firstStart();
        main.findViewById(R.id.btm_nav_tab_setting).performClick();
        // The settings page is built on the click, so the test polls for the header's name view.
        StandIn.until(() -> main.findViewById(R.id.user_name) != null);
        TextView name = main.findViewById(R.id.user_name);
        // A logged-out header shows the login prompt, and the test's last check requires that this
        // text has been replaced.
        assertEquals("登录 / 注册", name.getText().toString());
        main.findViewById(R.id.setting_login_cell).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header's debounce is app-wide
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((CheckBox) login.findViewById(R.id.privacyCheckBox)).setChecked(true);
        ((TextView) login.findViewById(R.id.email_edit_text)).setText("reader@mail.example");
        login.findViewById(R.id.email_get_code).performClick();
        StandIn.until(() -> server.lastCode("reader@mail.example") != null);
        ((TextView) login.findViewById(R.id.email_password_text)).setText(server.lastCode("reader@mail.example"));
        login.findViewById(R.id.email_login_button).performClick();
        // Waits for both the dialog to close and the header text to change, because the header
        // updates after the login answer.
        StandIn.until(() -> !login.isShowing() && !"登录 / 注册".equals(name.getText().toString()));
        // The expected name is a fixed prefix followed by the stored uin.
        assertEquals("用户" + MmkvHelper.getMMKV().decodeString("mmkv_user_uin"), name.getText().toString());
    }

    @Test
    public void afterLogoutTheSettingsAvatarOpensTheLoginDialogAgain() {
        MainActivity main = firstStart();
        main.findViewById(R.id.btm_nav_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header's debounce is app-wide
        main.findViewById(R.id.setting_login_cell).performClick();
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog login = ShadowDialog.getLatestDialog();
        // weChatAnswers, a helper of the login dialog test, supplies the WeChat login answer, and
        // the dialog closes on success.
        LoginDialogFragmentTest.weChatAnswers("wx-5");
        StandIn.until(() -> !login.isShowing());
        View avatar = main.findViewById(R.id.user_avatar);
        // The avatar's click listener appears only once the header shows the logged-in state, so
        // the click waits for it.
        StandIn.until(avatar::hasOnClickListeners);
        avatar.performClick();
        assertTrue(top(main) instanceof AccountFragment);
        main.findViewById(R.id.user_logout_button).performClick();
        StandIn.until(() -> top(main) instanceof HomeFragment);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View cell = main.findViewById(R.id.setting_login_cell);
        long t = SystemClock.uptimeMillis();
        // x and y are the avatar's centre in its parent's coordinates. The down and up events are
        // sent to the login cell at that point 100 ms apart, so the tap goes through the cell's
        // own touch routing rather than performClick.
        float x = avatar.getLeft() + avatar.getWidth() / 2f, y = avatar.getTop() + avatar.getHeight() / 2f;
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // A dialog other than the earlier one, holding the email login button, shows that the
        // login dialog opened again.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().findViewById(R.id.email_login_button) != null);
        assertTrue(top(main) instanceof HomeFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header's debounce
    }

    private static Fragment top(MainActivity main) {
        // 500 ms of looper time lets fragment transactions and short posted delays finish before
        // the stack is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static void click(MainActivity main, String text) {
        // Searches from the activity's decor view, so any text shown in the activity window can be
        // clicked through its nearest clickable parent.
        StandIn.click(main.getWindow().getDecorView(), text);
    }

    /** The home screen is on top again, with the view it had and its tabs' pages. */
    private static void homeIsBack(MainActivity main, View homeView) {
        StandIn.until(() -> top(main) instanceof HomeFragment); // a save closes its screen on the server's answer
        // assertSame proves the home fragment kept its view through the other screen rather than
        // building a new one.
        assertSame(homeView, top(main).getView());
        assertTrue(homeView.isShown());
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // A registered page 0 shows that the pager's fragments survived as well.
        assertNotNull(((RegisteredFragmentAdapter) pager.getAdapter()).getRegisteredFragment(0));
    }

    @Test
    public void screensOpenedFromTheSettingsTabAndTodaysButtonReturnToTheHomeScreen() {
        MainActivity main = firstStart();
        View homeView = top(main).getView();
        main.findViewById(R.id.btm_nav_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows' debounce is app-wide
        // The about row is found by its shown text and clicked through its nearest clickable
        // parent.
        click(main, main.getString(R.string.settingAbout));
        assertEquals("AboutFragment", top(main).getClass().getSimpleName());
        main.onBackPressed();
        homeIsBack(main, homeView);

        main.findViewById(R.id.btm_nav_tab_today).performClick();
        // Called for its 500 ms of idling, so the today page is in place before the create button
        // is clicked.
        top(main);
        main.findViewById(R.id.floating_create).performClick();
        assertTrue(top(main) instanceof CreateEventNewFragment);
        main.onBackPressed();
        homeIsBack(main, homeView);
    }

    @Test
    public void aMembersNewEventKeepsItsTitleAndNoteAfterTheNoteEditor() {
        firstStart();
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        server.setMembership(uin, 5, "2099-01-01");
        MainActivity main = home(launch());
        StandIn.until(() -> CalendarHelper.isUserMembership() && homeShown(main));
        View homeView = top(main).getView();
        main.findViewById(R.id.floating_create).performClick();
        CreateEventNewFragment editor = (CreateEventNewFragment) top(main);
        TextView title = editor.getView().findViewById(R.id.event_title_edit);
        title.setText("读书会");
        // Opens the note editor from the event editor's notes row. The event editor stays below it
        // on the stack.
        click(main, "备注");
        RichEditorFragment notes = (RichEditorFragment) top(main);
        // Robolectric's WebView runs no script, so after confirm is pressed the page's reply is
        // given by calling the registered bridge's getHtml directly with the note's HTML.
        click(main, main.getString(R.string.button_confirm));
        ((RichEditorBridge) shadowOf((WebView) notes.getView().findViewById(R.id.wv_container)).getJavascriptInterface("MRichEditor")).getHtml("1", "<p>带书</p>");
        // Waits for the same editor instance to be on top, so the title checked next must have
        // survived the note editor.
        StandIn.until(() -> top(main) == editor);

        assertEquals("读书会", title.getText().toString());
        click(main, "确定");
        StandIn.until(() -> server.eventsJson(uin).contains("读书会"));
        JSONObject event = (JSONObject) JSON.parseArray(server.eventsJson(uin)).stream()
                .filter(e -> "读书会".equals(((JSONObject) e).getString("eventTitle"))).findFirst().get();
        // The note is stored apart from the event, which carries only its noteId; the note is read
        // back through the repository to check that the HTML arrived.
        String noteId = event.getString("noteId");
        assertEquals("<p>带书</p>", StandIn.await(RepositoryProvider.provideUserEventRepository().getUserEventNote(noteId)).data.getContent());
        homeIsBack(main, homeView);
    }
}
