package com.zenreren.dislike;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislikecn.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StandInServer;
import unnamed.HostSettings;
import unnamed.MmkvHelper;
import unnamed.QiniuManagerHolder;
import unnamed.RandomUtils;
import unnamed.RepositoryProvider;

/** Test helper: the stand-in server in-process, the app pointed at it, and waits on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the stand-in on a free loopback port and points the app's server, upload and host settings at it. */
    public static StandInServer start() {
        StandInServer.setQuiet(true);
        StandInServer server = StandInServer.start(0);
        RepositoryProvider.setBaseUrl(server.baseUrl());
        QiniuManagerHolder.setUploadHost(server.baseUrl());
        for (int host : new int[]{R.string.update_host, R.string.avatar_host, R.string.note_image_host, R.string.cdn_host}) {
            HostSettings.setHost(host, server.baseUrl());
        }
        return server;
    }

    /** Registers an anonymous account and stores its uin and session as MainActivity does; returns the uin. */
    public static String register() throws Exception {
        String psk = RandomUtils.getInstance().randomString(32);
        JSONObject body = new JSONObject().put("psk", psk).put("uid", "test-device");
        String uin = await(RepositoryProvider.provideUserRepository().registAccount(body)).data.getTmp_uin();
        MmkvHelper.getMMKV().encode("mmkv_user_session_key", psk);
        MmkvHelper.getMMKV().encode("mmkv_user_uin", uin);
        return uin;
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The shown view with this text under root, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown text's nearest clickable view (a row, a tab) and runs the main looper. */
    public static void click(View root, String text) {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last value of a repository's LiveData once it has left LOADING. */
    public static <T> Resource<T> await(LiveData<Resource<T>> live) {
        final List<Resource<T>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        until(() -> !seen.isEmpty() && seen.get(seen.size() - 1).status != Resource.Status.LOADING);
        Resource<T> last = seen.get(seen.size() - 1);
        assertNotNull(last);
        return last;
    }

    /** A BaseActivity host with the app's main layout, for screens started with startFragment. */
    public static class Host extends BaseActivity {
        public int hooksRun;

        @Override
        public int getContentViewLayout() {
            return R.layout.activity_main;
        }

        @Override
        public int getContextViewId() {
            return R.id.main_frame;
        }

        @Override
        public void initViews() {
            hooksRun++;
        }

        @Override
        public void loadData() {
            hooksRun++;
        }

        @Override
        public void setListeners() {
            hooksRun++;
        }
    }
}
