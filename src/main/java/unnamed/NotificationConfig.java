/*
 * Holds notification channel settings through plain getters and setters, while subclasses build
 * the actual Notification from a Context. importance stays 0 unless setImportance is called.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationConfig {
    protected String channelId;
    protected String channelName;
    protected int importance = 0;
    protected String description;

    /**
     * Implementations decide how the stored channel fields are used when building the
     * notification.
     */
    public abstract Notification createNotification(Context context);

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getImportance() {
        return importance;
    }

    public String getDescription() {
        return description;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }
}
