// Stand-in for the Pangle/CSJ ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (the SDK is not
// served here). No splash ad is ever loaded, so no instance exists.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
