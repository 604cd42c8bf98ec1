package com.zenreren.dislike.ui.setting;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.setting.applock.SetPatternLockFragment;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderFragment;
import com.zenreren.dislike.ui.setting.statistics.UserStatisticsFragment;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.MmkvHelper;
import unnamed.OkHttpHolder;
import unnamed.RepositoryProvider;

/** The settings tab's screens, opened as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private StandInServer server;
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.register();
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Fragment> T open(T fragment) {
        host.startFragment(fragment);
        until(() -> fragment.getView() != null);
        return fragment;
    }

    private Fragment top() {
        until(() -> true);
        return host.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The first view under root that is of the type and, for list rows, carries the text. */
    static <T extends View> T find(View root, Class<T> type, CharSequence text) {
        if (type.isInstance(root) && (text == null || text.equals(((DislikeCommonListItemView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private DislikeCommonListItemView row(Fragment f, int text) {
        return find(f.getView(), DislikeCommonListItemView.class, host.getString(text));
    }

    private static void press(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
    }

    @Test
    public void calendarSyncAsksForThePermissionAndTurnsOffWhenRefused() {
        ReminderSettingFragment f = open(ReminderSettingFragment.create());
        CompoundButton sync = row(f, R.string.reminder_setting_add_to_calendar).getSwitch();
        press(sync);
        until(() -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                Arrays.asList(asked.requestedPermissions));
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        until(() -> !sync.isChecked());
        assertFalse(CalendarHelper.getReminderSetting());
    }

    @Test
    public void presetRemindersSaveTheChosenTimesToTheServer() {
        MmkvHelper.getMMKV().encode("mmkv_user_morning_reminder", "9:00");
        MmkvHelper.getMMKV().encode("mmkv_user_evening_reminder", "20:00");
        ReminderSettingFragment settings = open(ReminderSettingFragment.create());
        row(settings, R.string.settingReminderPreset).performClick();
        Fragment preset = top();
        assertTrue(preset instanceof PresetReminderFragment);
        until(() -> ((ListView) preset.getView().findViewById(R.id.groupListView)).getCount() == 9);
        ListView list = preset.getView().findViewById(R.id.groupListView);
        // morning 8:00 9:00 10:00 | separator | evening 19:00 20:00 21:00; the separator is no choice
        for (int position : new int[]{3, 4, 8}) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        }
        find(preset.getView(), ImageButton.class, null).performClick();
        until(() -> "21:00".equals(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getEveningReminderTime()));
        User user = await(RepositoryProvider.provideUserRepository().getUserInfo()).data;
        assertEquals("10:00", user.getMorningReminderTime());
        assertEquals("10:00", MmkvHelper.getMMKV().decodeString("mmkv_user_morning_reminder"));
    }

    /** Draws the dots (row * 3 + column) with one finger, as a user does. */
    static void draw(PatternLockView view, int... dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void aPatternIsSetByDrawingItTwiceAndAMismatchIsRefused() {
        SetPatternLockFragment f = open(SetPatternLockFragment.create(1));
        PatternLockView lock = f.getView().findViewById(R.id.patter_lock_view);
        TextView tip = f.getView().findViewById(R.id.set_pattern_lock_tip);
        until(() -> lock.getWidth() > 0);
        draw(lock, 0, 1, 2, 5);
        assertEquals(host.getString(R.string.appPatternLockSetAgain), tip.getText().toString());
        draw(lock, 0, 1, 2);
        assertEquals(host.getString(R.string.appPatternLockSetWrong), tip.getText().toString());
        assertFalse(CalendarHelper.getUserLocalSetting().isUserSetPatternLock());
        draw(lock, 0, 1, 2, 5);
        assertTrue(CalendarHelper.getUserLocalSetting().isUserSetPatternLock());
        assertEquals("0125", CalendarHelper.getUserLocalSetting().getLockValue());
    }

    @Test
    public void statisticsShowTheServersFigures() {
        UserEvent event = new UserEvent();
        event.setEventTitle("读书");
        event.setEventTime("21:00");
        event.setEventDateRule("0 0 0 * * * *");
        event.setCalcStartDate(LocalDate.now().toString());
        await(RepositoryProvider.provideUserEventRepository().createUserEvent(event));
        UserStatisticsFragment f = open(UserStatisticsFragment.create());
        TextView active = f.getView().findViewById(R.id.active_event_count);
        until(() -> "1".equals(active.getText().toString()));
        // the only user with an event ranks above the average of all users
        assertTrue(((TextView) f.getView().findViewById(R.id.text_average_compare)).getText().toString().startsWith("高于均值"));
        assertEquals(7, ((LineChart) f.getView().findViewById(R.id.lineChart)).getData().getEntryCount());
    }

    @Test
    public void aboutShowsTheVersionAndItsUpdateCheck() throws Exception {
        // on Wi-Fi, with updates.example answered by the stand-in on this machine
        shadowOf((ConnectivityManager) host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        OkHttpHolder.initClient(new OkHttpClient.Builder()
                .dns(name -> "updates.example".equals(name) ? Collections.singletonList(local) : Dns.SYSTEM.lookup(name))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme("http").port(server.port()).build()).build()))
                .build());
        AboutFragment f = open(AboutFragment.create());
        assertEquals("版本 3.8.1", ((TextView) f.getView().findViewById(R.id.about_version)).getText().toString());
        DislikeCommonListItemView check = row(f, R.string.aboutCheckUpdate);

        check.performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("是否升级到4.2.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(host.getPackageName()).versionCode = 420;
        check.performClick();
        until(() -> host.getString(R.string.aboutLatest).equals(ShadowToast.getTextOfLatestToast()));
    }
}
