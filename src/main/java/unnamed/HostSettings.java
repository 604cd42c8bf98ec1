package unnamed;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The hosts the app fetches from beside its server (update notes, avatars, note pictures, the
 * invite thumbnail's CDN): each a setting, R.string.*_host in server.xml, or the URL given to
 * setHost.
 */
public final class HostSettings {
    private static final Map<Integer, String> hosts = new HashMap<>();

    private HostSettings() {
    }

    /** Points a host setting at another URL ("http://host:port/"). */
    public static synchronized void setHost(int setting, String url) {
        hosts.put(setting, url);
    }

    /** The host's URL, ending in "/". */
    public static synchronized String host(int setting) {
        String url = hosts.get(setting);
        return url != null ? url : Utils.getApp().getString(setting);
    }
}
