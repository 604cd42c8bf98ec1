/*
 * Edits the nickname, gender, birthday and avatar on UserInfoFragment, and after each edit polls
 * the server's user record through the repository until the change appears. Avatar uploads go to
 * the StandInServer through QiniuManagerHolder. The gallery pick is answered with a
 * PictureSelector result holding a generated PNG, and the stored avatar URL is then fetched with
 * OkHttp so its bytes can be compared with the file.
 */
package com.zenreren.dislike.ui.setting.userinfo;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StandInServer;
import unnamed.EventDateUtils;
import unnamed.QiniuManagerHolder;
import unnamed.RepositoryProvider;

/** The user info screen as the settings tab opens it: each edit reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static User user() {
        // A fresh server read on every call, so the until loops see each update as soon as it is
        // stored.
        return await(RepositoryProvider.provideUserRepository().getUserInfo()).data;
    }

    private static AlertDialog shownDialog() {
        // Called again after every click, because each click may have shown a newer dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void nameGenderBirthdayAndAvatarReachTheServer() throws Exception {
        server = StandIn.start();
        // Set before registering and opening the screen, so the avatar upload later goes to the
        // StandInServer.
        QiniuManagerHolder.setUploadHost(server.baseUrl());
        StandIn.register();
        StandIn.Host host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        // Granted up front so the avatar tap can go straight to the picker activity that the test
        // waits for.
        shadowOf(host.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        host.startFragment(UserInfoFragment.create());
        until(() -> host.findViewById(R.id.setting_name_cell) != null);

        host.findViewById(R.id.setting_name_cell).performClick();
        ((EditText) shownDialog().findViewById(R.id.edit_name)).setText("阿宁");
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "阿宁".equals(user().getNickName()));

        host.findViewById(R.id.setting_gender_cell).performClick();
        // List position 1, confirmed with OK, must end up on the server as sex type 2.
        shownDialog().getListView().performItemClick(null, 1, 1);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> user().getSexType() == 2);

        host.findViewById(R.id.user_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Finishing the picker without moving it must store today's date, in the format
        // EventDateUtils produces.
        picker.findViewById(R.id.tv_finish).performClick();
        until(() -> EventDateUtils.getFormateDate(new Date()).equals(user().getBirthday()));

        File picked = new File(host.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 20 by 20 PNG written to the cache directory serves as the file the gallery
            // returns.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps in its first 600 ms
        host.findViewById(R.id.user_avatar).performClick();
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // intent captured once the picker has been started.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        until(() -> (started[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        Intent gallery = started[0].intent;
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(LocalMedia.generateLocalMedia(picked.getPath(), "image/png"));
        // The picked file goes back to the screen as the result of the exact intent it started.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        until(() -> user().getAvatarUrl().startsWith(server.baseUrl()));
        Request avatar = new Request.Builder().url(user().getAvatarUrl()).build();
        // The bytes served at the avatar URL must equal the PNG written above, so any change to
        // the file before upload fails this check.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), new OkHttpClient().newCall(avatar).execute().body().bytes());
    }
}
