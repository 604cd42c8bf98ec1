/*
 * Launcher screen that requests a splash ad and moves on through `next` when the ad fails, times
 * out, is skipped or ends. A loaded ad's view is added to the bound container, and its interaction
 * listener leaves on skip or time-over only. `next` opens `PatternLockActivity` when the user
 * setting reports a pattern lock, otherwise `MainActivity`, then finishes this screen.
 */
package com.zenreren.dislike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zenreren.dislikecn.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import unnamed.CalendarHelper;

/**
 * The launcher: shows the splash ad when one comes, then opens the lock screen when the user has
 * set an app lock, otherwise the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.csj_ad_container)
    FrameLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding has to run before the load callback, which adds the ad view to `adView`.
        ButterKnife.bind(this);
        // Requests an ad image size of 1080×1920.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_CSJ_SPLASH_CODE_ID").setImageAcceptedSize(1080, 1920).build();
        // The last argument, 3000, is the timeout in milliseconds for loading; if it passes,
        // `onTimeout` moves on.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                next();
            }

            @Override
            public void onTimeout() {
                next();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad's view goes into the container; the screen stays until the ad is skipped
                // or its time runs out.
                adView.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        next();
                    }
                });
            }
        }, 3000);
    }

    private void next() {
        // Several callbacks can reach `next`; once `finish()` has run, `isFinishing()` is true, so
        // a second call opens nothing.
        if (isFinishing()) {
            return;
        }
        if (CalendarHelper.getUserLocalSetting().isUserSetPatternLock()) {
            startActivity(new Intent(this, PatternLockActivity.class));
        } else {
            // The "splash" extra tells `MainActivity` that it was opened from this screen.
            startActivity(new Intent(this, MainActivity.class).putExtra("splash", "splash"));
        }
        // Finishing removes the splash screen from the back stack, so the back key does not return
        // to it.
        finish();
    }
}
