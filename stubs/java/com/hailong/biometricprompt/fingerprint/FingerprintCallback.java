// Stand-in for the fingerprint library's com.hailong.biometricprompt.fingerprint.FingerprintCallback
// (not served here): the outcomes of a fingerprint check.
package com.hailong.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onHwUnavailable();

    void onNoneEnrolled();

    void onSucceeded();

    void onFailed();

    void onUsepwd();

    void onCancel();
}
