/*
 * Static helpers over MMKV storage: reads and most writes use the default instance, while putLong
 * writes to a separate multi-process instance with its own ID, so those values are not read back
 * by these getters.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {

    public static void putLong(String key, long value) {
        MMKV.mmkvWithID("LOCK", MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    /**
     * Stores the value by its runtime type; null or any other type, such as a List, is not stored
     * and nothing is reported.
     */
    public static void put(String key, Object object) {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        if (object instanceof Integer) {
            defaultMMKV.encode(key, (Integer) object);
        } else if (object instanceof Long) {
            defaultMMKV.encode(key, (Long) object);
        } else if (object instanceof Float) {
            defaultMMKV.encode(key, (Float) object);
        } else if (object instanceof Double) {
            defaultMMKV.encode(key, (Double) object);
        } else if (object instanceof Boolean) {
            defaultMMKV.encode(key, (Boolean) object);
        } else if (object instanceof String) {
            defaultMMKV.encode(key, (String) object);
        } else if (object instanceof byte[]) {
            defaultMMKV.encode(key, (byte[]) object);
        }
    }

    public static int getInt(String key) {
        // Gives 0 when the key is absent.
        return MMKV.defaultMMKV().decodeInt(key, 0);
    }
}
