/*
 * Wraps Android SharedPreferences files, keeping one cached instance per file name, with typed
 * getters that have fixed defaults and writers that choose between commit and apply. getInstance
 * turns a blank name into "spUtils", looks the name up in a static map, and creates the wrapper
 * under a class lock when it is missing. Each put, remove and clear opens its own editor, so every
 * call is a separate write. The isSync flag selects commit, which writes before returning, instead
 * of apply, which updates memory at once and writes to disk in the background.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreference存储的工具类
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Keyed by file name only, so the mode passed with the first getInstance call for a name is
     * the one kept. Later calls with another mode get that same instance.
     */
    private static final Map<String, SpUtils> instances = new HashMap<>();

    private SharedPreferences sp;

    // 获取sp的名为name的实例
    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    // 获取指定模式(即当前进程可操作或第三方app可操作,默认为私有模式)的sp实例
    public static SpUtils getInstance(int mode) {
        // The empty name counts as blank and resolves to the "spUtils" file.
        return getInstance("", mode);
    }

    // 获取默认名称、私有模式的sp实例
    public static SpUtils getInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty and whitespace-only names all map to "spUtils", so getInstance() and
        // getInstance(" ") share one instance.
        if (isSpace(spName)) spName = "spUtils";
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            // The map is read again inside the lock, so two threads that both missed the first
            // lookup still create only one wrapper.
            synchronized (SpUtils.class) {
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    private SpUtils(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private SpUtils(String spName, int mode) {
        // The file is opened through the application Context returned by Utils.getApp(), with the
        // given mode.
        sp = Utils.getApp().getSharedPreferences(spName, mode);
    }

    // 返回指定key对应的String 类型value 默认为空字符串
    public String getString(String key) {
        return getString(key, "");
    }

    // 返回指定key对应的String 类型value ,默认为out param's defaultValue
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    // 返回指定key对应的Int 类型value ,默认为-1
    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key here. Use contains or the
        // two-argument form when -1 is a valid value.
        return getInt(key, -1);
    }

    //  返回指定key对应的Int 类型value,默认为out param's defaultValue
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    //  返回指定key对应的Long 类型value ,默认为-1
    public long getLong(String key) {
        // The -1 default has the same limit as getInt; the float getter below works the same way
        // with -1F.
        return getLong(key, -1L);
    }

    // 返回指定key对应的long类型value ,默认为out param's defaultValue
    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    // 返回指定key对应的float 类型value,默认为-1F
    public float getFloat(String key) {
        return getFloat(key, -1F);
    }

    // 返回指定key对应的float类型value, 默认为out param's defaultValue
    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    // 返回指定key对应的Boolean类型value,默认为false
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    // 返回指定key对应的Boolean 类型value ,默认为out param's defaultValue
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    // 返回指定key对应的StringSet类型value,默认值为空集合
    public Set<String> getStringSet(String key) {
        // The default comes from Collections.emptySet, which is immutable, so callers must not add
        // to the returned set when the key is absent.
        return getStringSet(key, Collections.<String>emptySet());
    }

    // 返回指定key对应的StringSet类型value,默认值为out param's defaultValue
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    // 返回sp中的所有键值对
    public Map<String, ?> getAll() {
        return sp.getAll();
    }


    // 用于判断sp中是否含有指定key的数据
    public boolean contains(String key) {
        return sp.contains(key);
    }

    // 对sp信息的改变进行提交 默认异步提交
    public void put(String key, String value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交 根据isSync判断提交方式
    public void put(String key, String value, boolean isSync) {
        if (isSync) {
            sp.edit().putString(key, value).commit();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }

    // 对sp信息的改变进行提交内容类型是Int 默认异步提交
    public void put(String key, int value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交内容类型是Int 根据isSync判断提交方式
    public void put(String key, int value, boolean isSync) {
        if (isSync) {
            sp.edit().putInt(key, value).commit();
        } else {
            sp.edit().putInt(key, value).apply();
        }

    }

    // 对sp信息的改变进行提交内容类型是Long 默认异步提交
    public void put(String key, long value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交内容类型是Long 根据isSync判断提交方式
    public void put(String key, long value, boolean isSync) {
        if (isSync) {
            sp.edit().putLong(key, value).commit();
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    // 对sp信息的改变进行提交内容类型是Float 默认异步提交
    public void put(String key, float value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交内容类型是Float 根据isSync判断提交方式
    public void put(String key, float value, boolean isSync) {
        if (isSync) {
            sp.edit().putFloat(key, value).commit();
        } else {
            sp.edit().putFloat(key, value).apply();
        }
    }

    // 对sp信息的改变进行提交内容类型是Boolean 默认异步提交
    public void put(String key, boolean value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交内容类型是Boolean 根据isSync判断提交方式
    public void put(String key, boolean value, boolean isSync) {
        if (isSync) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    // 对sp信息的改变进行提交内容类型是StringSet 默认异步提交
    public void put(String key, Set<String> value) {
        put(key, value, false);
    }

    // 对sp信息的改变进行提交内容类型是StringSet 根据isSync判断提交方式
    public void put(String key, Set<String> value, boolean isSync) {
        if (isSync) {
            sp.edit().putStringSet(key, value).commit();
        } else {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    // 移除指定key 的value 默认异步提交
    public void remove(String key) {
        remove(key, false);
    }

    // 移除指定key 的value 根据isSync判断提交方式
    public void remove(String key, boolean isSync) {
        if (isSync) {
            // Removing a key that is not present is allowed and leaves the stored data unchanged.
            sp.edit().remove(key).commit();
        } else {
            sp.edit().remove(key).apply();
        }

    }

    // 清除所有数据 默认异步提交
    public void clear() {
        clear(false);
    }

    // 清除所有数据 根据isSync判断提交方式
    public void clear(boolean isSync) {
        if (isSync) {
            // Clears every key in this one named file; other files cached in instances are not
            // touched.
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }

    /**
     * Returns true for null, empty and whitespace-only strings; Character.isWhitespace decides
     * what counts as a space.
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
