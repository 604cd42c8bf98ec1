// Stand-in for the fingerprint library's com.hailong.biometricprompt.fingerprint
// .FingerprintVerifyManager (not served here): build() checks the device's fingerprint sensor
// through the platform and reports the outcome to the callback (no sensor, nothing enrolled, or
// the scan's success, failure or cancel). No dialog of its own is shown.
package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(builder.activity);
        final FingerprintCallback callback = builder.callback;
        if (!manager.isHardwareDetected()) {
            callback.onHwUnavailable();
        } else if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
        } else {
            manager.authenticate(null, 0, new CancellationSignal(),
                    new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            callback.onSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onFailed();
                        }

                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            callback.onCancel();
                        }
                    }, null);
        }
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The colour of the library's fingerprint dialog; this stand-in shows none. */
        public Builder fingerprintColor(int color) {
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
