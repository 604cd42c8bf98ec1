// Stand-in for PrivacySentry's com.yl.lib.sentry.hook.PrivacySentry (the library is not served
// here). It keeps the user's consent to the privacy terms across starts (SharedPreferences
// "privacy_sentry"). The call watching of the real library lives in the app's privacy_proxy
// classes, not here.
package com.yl.lib.sentry.hook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrivacySentry {
    private PrivacySentry() {
    }

    public static final class Privacy {
        public static final Privacy INSTANCE = new Privacy();
        private static final String KEY_SHOWN = "has_show_privacy";

        private volatile Context context;
        private volatile PrivacySentryBuilder builder;

        private Privacy() {
        }

        public void init(Application application, PrivacySentryBuilder builder) {
            this.context = application;
            this.builder = builder;
        }

        /** Whether the user has agreed to the privacy terms on this install. */
        public boolean hasShowPrivacy() {
            return prefs().getBoolean(KEY_SHOWN, false);
        }

        /** Records that the user agreed to the privacy terms. */
        public void updatePrivacyShow() {
            prefs().edit().putBoolean(KEY_SHOWN, true).commit();
        }

        private SharedPreferences prefs() {
            // init runs on a thread of its own at start, so it may not have run yet.
            Context c = context;
            if (c == null) {
                try {
                    c = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("PrivacySentry used before an Application exists", e);
                }
            }
            return c.getSharedPreferences("privacy_sentry", Context.MODE_PRIVATE);
        }
    }
}
