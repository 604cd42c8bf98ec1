/*
 * Wraps the PrivacySentry builder so each chained setter returns this subtype. Every override
 * calls the parent setter, ignores its return value and returns this.
 */
package unnamed;

import com.yl.lib.sentry.hook.PrivacyResultCallBack;
import com.yl.lib.sentry.hook.PrivacySentryBuilder;

/** The app's name for PrivacySentry's PrivacySentryBuilder, its setters chaining as this type. */
public class PrivacyConfigBuilder extends PrivacySentryBuilder {
    /**
     * Returning this type keeps a chain of these setters typed as PrivacyConfigBuilder.
     */
    @Override
    public PrivacyConfigBuilder configResultFileName(String name) {
        super.configResultFileName(name);
        return this;
    }

    @Override
    public PrivacyConfigBuilder configVisitorModel(boolean visitorModel) {
        super.configVisitorModel(visitorModel);
        return this;
    }

    @Override
    public PrivacyConfigBuilder enableFileResult(boolean enable) {
        super.enableFileResult(enable);
        return this;
    }

    @Override
    public PrivacyConfigBuilder configWatchTime(long millis) {
        super.configWatchTime(millis);
        return this;
    }

    @Override
    public PrivacyConfigBuilder configResultCallBack(PrivacyResultCallBack callBack) {
        super.configResultCallBack(callBack);
        return this;
    }
}
