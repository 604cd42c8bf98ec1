package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus: {@link EventBus#getDefault()}. */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
