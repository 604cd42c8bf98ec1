/*
 * Gives the update library a static facade: get, getContext and newBuild delegate to XUpdate.
 * Builder wraps XUpdate's builder, forwarding each setter and returning itself for chaining.
 * update() then starts the check.
 */
package unnamed;

import android.content.Context;

import com.xuexiang.xupdate.XUpdate;

/**
 * The app's name for XUpdate (com.xuexiang.xupdate.XUpdate). Its builder
 * takes the app's parser interface UpdateJsonParser, XUpdate's IUpdateParser under another name.
 */
public class UpdateManager {
    /**
     * Package-private and empty; the class is used only through its static methods.
     */
    UpdateManager() {
    }

    public static XUpdate get() {
        return XUpdate.get();
    }

    public static Context getContext() {
        return XUpdate.getContext();
    }

    public static Builder newBuild(Context context) {
        return new Builder(XUpdate.newBuild(context));
    }

    public static final class Builder {
        private final com.xuexiang.xupdate.UpdateManager.Builder builder;

        Builder(com.xuexiang.xupdate.UpdateManager.Builder builder) {
            this.builder = builder;
        }

        public Builder updateUrl(String url) {
            builder.updateUrl(url);
            return this;
        }

        public Builder updateParser(UpdateJsonParser parser) {
            // The method reference adapts UpdateJsonParser to XUpdate's parser type, so every
            // parse request goes to parseJson.
            builder.updateParser(parser::parseJson);
            return this;
        }

        public void update() {
            builder.update();
        }
    }
}
