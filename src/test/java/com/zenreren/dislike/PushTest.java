package com.zenreren.dislike;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zenreren.dislike.activity.AlarmTipActivity;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.activity.PopupPushActivity;
import com.zenreren.dislike.service.AliyunNotificationService;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;

/** Push registration and alias, the vendor-channel popup, the alarm reminder, the notification channel. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One push service instance, reached through the factory and shared by every test method.
     */
    private final CloudPushService push = PushServiceFactory.getCloudPushService();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * listAliases answers asynchronously, so the one-slot array carries the result out of the
     * callback and until waits for it. onFailed leaves the slot null. The comma-separated answer
     * becomes a list, and an empty answer gives a list holding one empty string.
     */
    private List<String> aliases() {
        final String[] seen = new String[1];
        push.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                seen[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        until(() -> seen[0] != null);
        return Arrays.asList(seen[0].split(","));
    }

    @Test
    public void consentRegistersUploadsTheTokenAndTheNextStartSetsTheAlias() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown asynchronously, so the test waits for it before clicking agree.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment") != null);
        DialogFragment privacy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
        privacy.getDialog().findViewById(R.id.privacy_agree).performClick();
        // Agreeing must create the "dislike" channel with high importance.
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("dislike");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // First start: the account is made after the push registration answers, so the token goes
        // up with the user info and the alias waits for a start with a stored uin.
        until(() -> MmkvHelper.getMMKV().decodeString("mmkv_user_uin") != null);
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        // Waits until the token the server stored for this uin equals the push device id.
        until(() -> push.getDeviceId().equals(server.deviceToken(uin)));
        assertEquals(push.getDeviceId(), MmkvHelper.getMMKV().decodeString("mmkv_device_token"));
        // On the first start the alias must not be set yet.
        assertFalse(aliases().contains(uin));
        // The activity must have asked for POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        ((DislikeApplication) app).initPushService(); // what onCreate runs on the next start, consent given
        // After the second init the alias list contains the uin.
        until(() -> aliases().contains(uin));
        // Each poll fetches the user info again until the server reports useAlias 1.
        until(() -> await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getUseAlias() == 1);
        assertEquals(push.getDeviceId(), server.deviceToken(uin));
    }

    @Test
    public void logoutRemovesTheAlias() throws Exception {
        String uin = StandIn.register();
        ((DislikeApplication) app).initPushService();
        until(() -> aliases().contains(uin));
        // A host activity to hold the account fragment, which is attached asynchronously, hence
        // the wait for its view.
        StandIn.Host host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        AccountFragment account = new AccountFragment();
        host.startFragment(account);
        until(() -> account.getView() != null);
        // Logging out must remove the uin from the alias list.
        host.findViewById(R.id.user_logout_button).performClick();
        until(() -> !aliases().contains(uin));
    }

    @Test
    public void anOpenedPushShowsTheApp() {
        // The extras mimic an opened push; the test checks only that MainActivity starts next.
        Intent opened = new Intent(app, PopupPushActivity.class)
                .putExtra("title", "晨间提醒").putExtra("summary", "今天有3件事").putExtra("eventId", "42");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, opened).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationServiceOpensTheAlarmWhichClosesOnConfirm() {
        // Registers the raw sound with ShadowMediaPlayer, 500 ms long and with no preparation
        // delay, so the alarm can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.button_choose),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Start flags 0 and start id 1; the service must start AlarmTipActivity.
        Robolectric.buildService(AliyunNotificationService.class, new Intent()).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmTipActivity.class.getName(), started.getComponent().getClassName());
        AlarmTipActivity alarm = Robolectric.buildActivity(AlarmTipActivity.class, started).setup().get();
        // The alarm shows an AlertDialog whose message is "Alarm Clock!".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alarm Clock!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must finish the alarm and start MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(alarm::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }
}
