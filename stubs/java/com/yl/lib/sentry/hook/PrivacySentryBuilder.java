// Stand-in for PrivacySentry's com.yl.lib.sentry.hook.PrivacySentryBuilder (the library is not
// served here): the settings of the privacy-call watch. This stand-in records no calls and
// writes no result file, so it only keeps them.
package com.yl.lib.sentry.hook;

public class PrivacySentryBuilder {
    private String resultFileName;
    private boolean visitorModel;
    private boolean fileResult;
    private long watchTime;
    private PrivacyResultCallBack resultCallBack;

    public PrivacySentryBuilder configResultFileName(String name) {
        resultFileName = name;
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        this.visitorModel = visitorModel;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enable) {
        fileResult = enable;
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long millis) {
        watchTime = millis;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }
}
