/*
 * Caches one wrapper per SharedPreferences file name and offers typed get and put calls on it.
 * getInstance maps a blank name to a default file, looks the name up in a concurrent map and
 * creates the wrapper under a class lock only when absent, so each name yields one instance per
 * process. Writes go through apply by default, or commit when the caller asks for it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.elrivia.sssjzkx.MainApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreference工具类<br>
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Keyed by file name only; the mode given in a later getInstance call for an existing name has
     * no effect.
     */
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public SharedPreferences preferences;

    public SpUtils(String spName, int mode) {
        // Needs the application instance to exist already when the first wrapper is built.
        preferences = MainApplication.Companion.getInstance().getSharedPreferences(spName, mode);
    }

    public static boolean isBlank(String cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /***
     * 根据名称获取SpUtils实例 单例模式
     * @param spName spName
     * @return {@link SpUtils}
     */
    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /***
     * 根据名称获取SpUtils实例 单例模式
     * @param spName spName
     * @return {@link SpUtils}
     */
    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty or whitespace-only names all share the default file, e.g. " " and null map
        // to the same instance.
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // Checked again inside the lock so two threads that both missed the first lookup
                // do not create two wrappers.
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /***
     * getString
     * @param key key
     * @return getString
     */
    public String getString(@NonNull String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /***
     * getBoolean
     * @param key key
     * @return getBoolean
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /***
     * putBoolean
     * @param key key
     * @param commit false: apply
     */
    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        // commit writes synchronously and returns success, which is discarded here; apply queues
        // the disk write and returns at once, while the in-memory value updates immediately either
        // way.
        if (commit) //如果你在乎这个返回值，那么使用commit()，如果不在乎，那么使用apply()。
        {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /***
     * putBoolean, 使用apply
     * @param key key
     */
    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    /***
     * putString, 使用apply
     * @param key key
     */
    public void putString(@NonNull String key, String value) {
        putString(key, value, false);
    }
    /*****
     *putString
     *@param key key
     *@param commit false: apply
     */

    public void putString(@NonNull String key, String value, boolean commit) {
        if (commit) { //如果你在乎这个返回值，那么使用commit()，如果不在乎，那么使用apply()。
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
