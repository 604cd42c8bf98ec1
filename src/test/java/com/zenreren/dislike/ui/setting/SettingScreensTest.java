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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.andrognito.patternlockview.PatternLockView;
import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.event.ViewEventFragment;
import com.zenreren.dislike.ui.setting.applock.SetPatternLockFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderFragment;
import com.zenreren.dislike.ui.setting.feedback.FeedbackFragment;
import com.zenreren.dislike.ui.setting.myevent.MyEventFragment;
import com.zenreren.dislike.ui.setting.statistics.UserStatisticsFragment;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.FeedbackViewModel;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;

/** The screens the settings tab's rows open: reminders, app lock, statistics, About, My Events. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends SettingTestBase {

    @Test
    public void calendarSyncAsksForThePermissionAndTurnsOffWhenRefused() {
        open(ReminderSettingFragment.create());
        // The row is found by its label text and the switch is taken from inside it.
        CompoundButton sync = row(R.string.reminder_setting_add_to_calendar).getSwitch();
        // Marking the switch pressed first makes the click look like a touch rather than a change
        // made in code.
        sync.setPressed(true);
        sync.performClick();
        until(() -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Both calendar permissions are requested together, write first and then read.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                Arrays.asList(asked.requestedPermissions));
        // The refusal is sent back to the host by hand; Robolectric answers nothing on its own.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A double refusal turns the switch back off and also clears the stored reminder setting.
        until(() -> !sync.isChecked());
        assertFalse(CalendarHelper.getReminderSetting());
    }

    @Test
    public void presetRemindersSaveTheChosenTimesToTheServer() {
        // The stored times become the screen's starting selection, one in each half of the list.
        MmkvHelper.getMMKV().encode("mmkv_user_morning_reminder", "9:00");
        MmkvHelper.getMMKV().encode("mmkv_user_evening_reminder", "20:00");
        open(ReminderSettingFragment.create());
        tap(row(R.string.settingReminderPreset));
        assertTrue(top() instanceof PresetReminderFragment);
        ListView list = top().getView().findViewById(R.id.groupListView);
        // The nine rows are a heading at 0, morning times at 1 to 3, the separator at 4, a heading
        // at 5 and evening times at 6 to 8. Taps on 3 and 8 choose 10:00 and 21:00.
        until(() -> list.getCount() == 9);
        // 早上 8:00 9:00 10:00 | separator | 晚上 19:00 20:00 21:00: a tap on the separator changes nothing
        for (int position : new int[]{3, 4, 8}) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        }
        // The screen's first ImageButton is the one that submits the choice.
        find(top().getView(), ImageButton.class, null).performClick();
        // The save is asynchronous, so the test polls the server until the evening time comes back
        // as 21:00.
        until(() -> "21:00".equals(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getEveningReminderTime()));
        User user = await(RepositoryProvider.provideUserRepository().getUserInfo()).data;
        assertEquals("10:00", user.getMorningReminderTime());
        // The new morning time is written locally as well as on the server.
        assertEquals("10:00", MmkvHelper.getMMKV().decodeString("mmkv_user_morning_reminder"));
    }

    @Test
    public void aPatternIsSetByDrawingItTwiceAndAMismatchIsRefused() {
        // Dots are numbered row * 3 + column, so 0,1,2,5 is the top row and then the middle of the
        // right column.
        SetPatternLockFragment f = open(SetPatternLockFragment.create(1));
        PatternLockView lock = f.getView().findViewById(R.id.patter_lock_view);
        TextView tip = f.getView().findViewById(R.id.set_pattern_lock_tip);
        draw(lock, 0, 1, 2, 5);
        assertEquals(host.getString(R.string.appPatternLockSetAgain), tip.getText().toString());
        // A second drawing that differs from the first shows the mismatch tip and saves nothing.
        draw(lock, 0, 1, 2);
        assertEquals(host.getString(R.string.appPatternLockSetWrong), tip.getText().toString());
        assertFalse(CalendarHelper.getUserLocalSetting().isUserSetPatternLock());
        draw(lock, 0, 1, 2, 5);
        assertTrue(CalendarHelper.getUserLocalSetting().isUserSetPatternLock());
        // The saved value is the dot indices as a digit string.
        assertEquals("0125", CalendarHelper.getUserLocalSetting().getLockValue());
    }

    @Test
    public void statisticsShowTheServersFigures() throws Exception {
        // another user, with no events
        await(RepositoryProvider.provideUserRepository().registAccount(new JSONObject().put("psk", "other").put("uid", "other")));
        UserEvent event = new UserEvent();
        event.setEventTitle("读书");
        event.setEventDateRule("0 0 0 * * * *");
        await(RepositoryProvider.provideUserEventRepository().createUserEvent(event));
        UserStatisticsFragment f = open(UserStatisticsFragment.create());
        TextView active = f.getView().findViewById(R.id.active_event_count);
        // Statistics load asynchronously, so the test waits for the active count before checking
        // the figures.
        until(() -> "1".equals(active.getText().toString()));
        // one event against the other user's none: the 75th percentile
        assertEquals("高于均值 25%", ((TextView) f.getView().findViewById(R.id.text_average_compare)).getText().toString());
        // The chart has seven points.
        assertEquals(7, ((LineChart) f.getView().findViewById(R.id.lineChart)).getData().getEntryCount());
    }

    @Test
    public void aboutShowsTheVersionAndItsUpdateCheck() {
        // on Wi-Fi (the update check asks for it)
        shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The update check is only tested once the active network is set to a connected Wi-Fi one.
        AboutFragment f = open(AboutFragment.create());
        assertEquals("版本 3.8.1", ((TextView) f.getView().findViewById(R.id.about_version)).getText().toString());

        tap(row(R.string.aboutCheckUpdate));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // While the installed version code is below the server's, the check offers an upgrade
        // dialog.
        assertEquals("是否升级到4.2.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Raising the installed version code to 420 makes the same check report that the app is up
        // to date.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionCode = 420;
        tap(row(R.string.aboutCheckUpdate));
        until(() -> host.getString(R.string.aboutLatest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myEventsListsNormalAndArchivedEventsAndOpensThem() {
        for (String title : new String[]{"跑步", "旧账"}) {
            UserEvent event = new UserEvent();
            event.setEventTitle(title);
            event.setEventDateRule("0 0 0 * * * *");
            // The first title is a normal event with status 1 and no archive date; the other has
            // status 0 and an archive date.
            event.setStatus(title.equals("跑步") ? 1 : 0);
            event.setArchiveDate(title.equals("跑步") ? null : new Date());
            await(RepositoryProvider.provideUserEventRepository().createUserEvent(event));
        }
        open(MyEventFragment.create());
        ListView list = top().getView().findViewById(R.id.listView);
        until(() -> list.getCount() == 1);
        assertEquals("跑步", ((UserEvent) list.getAdapter().getItem(0)).getEventTitle());
        // A normal event opens in the create/edit screen; back returns to the list.
        list.performItemClick(null, 0, 0);
        assertEquals(CreateEventNewFragment.class, top().getClass());
        host.onBackPressed();

        // The archive control reloads the list with archived events, and these open read-only in
        // ViewEventFragment.
        top().getView().findViewById(R.id.archive_event).performClick();
        ListView archived = top().getView().findViewById(R.id.listView);
        until(() -> archived.getCount() == 1 && "旧账".equals(((UserEvent) archived.getAdapter().getItem(0)).getEventTitle()));
        archived.performItemClick(null, 0, 0);
        assertEquals(ViewEventFragment.class, top().getClass());
    }

    @Test
    public void feedbackIsPostedAndAFailedPostKeepsTheText() {
        open(new FeedbackFragment());
        // The feedback ViewModel is taken from the host's scope, so its response status can be
        // watched.
        FeedbackViewModel posts = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(FeedbackViewModel.class);
        TextView text = host.findViewById(R.id.feedback_edit_text);
        text.setText("提醒没有响");
        host.findViewById(R.id.feedback_submit).performClick();
        // A successful post reaches the server and also empties the text field.
        until(() -> server.feedbackJson(uin).contains("提醒没有响") && text.getText().length() == 0);
        text.setText("又没响");
        server.stop();
        host.findViewById(R.id.feedback_submit).performClick();
        // With the server down, the response ends as ERROR and the typed text is left in place.
        until(() -> posts.getServerResponse().getValue().status == Resource.Status.ERROR);
        assertEquals("又没响", text.getText().toString());
    }
}
