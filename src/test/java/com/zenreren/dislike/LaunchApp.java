package com.zenreren.dislike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StandInServer;

/**
 * Starts the app as a launcher would, against the stand-in server: the manifest's launcher
 * activity, the privacy terms accepted on a first start, then the home screen. Writes a screenshot
 * and prints the texts on screen. Not part of the normal test run (no surefire include matches):
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.out=target/launch.png] [-Dlaunch.tab=0..4]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Started before any activity, so the app's first requests find the server.
        StandInServer server = StandIn.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            FragmentActivity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(FragmentActivity.class), next).setup().get();
            StandIn.until(() -> true);
            // The dialog exists only on a first start, hence the null check.
            DialogFragment privacy = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
            if (privacy != null) {
                privacy.getDialog().findViewById(com.zenreren.dislikecn.R.id.privacy_agree).performClick();
            }
            StandIn.until(() -> home.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
            // An empty value keeps the default tab. Values 0 to 4 index ids in the order today,
            // calendar, month, subscription, setting; any other number or a non-number throws.
            String tab = System.getProperty("launch.tab", "");
            if (!tab.isEmpty()) {
                int[] ids = {com.zenreren.dislikecn.R.id.btm_nav_tab_today, com.zenreren.dislikecn.R.id.btm_nav_tab_calendar,
                        com.zenreren.dislikecn.R.id.btm_nav_tab_calendar_month, com.zenreren.dislikecn.R.id.btm_nav_tab_subscription,
                        com.zenreren.dislikecn.R.id.btm_nav_tab_setting};
                home.findViewById(ids[Integer.parseInt(tab)]).performClick();
            }
            // Thirty rounds with 20 ms sleeps, about 600 ms plus the until calls, so that
            // asynchronous work settles before the screenshot.
            for (int i = 0; i < 30; i++) {
                StandIn.until(() -> true);
                Thread.sleep(20);
            }
            View root = home.getWindow().getDecorView();
            // Uses the decor view's laid-out size; the NATIVE graphics mode makes draw produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("launch.out", "target/launch.png"));
            // Taking the absolute file first gives even a bare file name a parent directory to
            // create.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("Launched " + home.getClass().getName() + "; screenshot: " + out.getAbsolutePath());
            System.out.println("Texts on screen:" + texts);
        } finally {
            server.stop();
        }
    }

    /**
     * Collects texts depth-first. A view that is not VISIBLE is skipped together with its whole
     * subtree, and empty texts are left out.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
