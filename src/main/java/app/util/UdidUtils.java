/*
 * Produces a device identifier made of the caller's prefix, a tag digit and a 32-character hex
 * UUID, kept in a static field and in the Utils preferences file. With caching, getUdid returns
 * the field, else the stored value, else creates one. Creation uses a name-based UUID of
 * ANDROID_ID tagged 2, or a random UUID tagged 9 when no usable ANDROID_ID exists or reading it
 * throws, and each creation overwrites the stored value.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.elrivia.sssjzkx.MainApplication;

import java.util.UUID;

public final class UdidUtils {
    public static volatile String udid;

    /**
     * 系统全局key
     */
    private static final String KEY_UDID = "KEY_UDID";

    /**
     * 获取设备唯一标识（优先使用缓存）
     *
     * @return Udid
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getCachedUdid() {
        return getUdid("", true);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备唯一标识
     *
     * @return Udid
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdid(String udidPrefix, boolean isCache) {
        // Without caching a new identifier is still written to the field and preferences,
        // replacing the cached one; with an ANDROID_ID it comes out the same each time, otherwise
        // a new random one.
        if (!isCache) {
            return createUdid(udidPrefix);
        }
        if (udid == null) {
            synchronized (UdidUtils.class) {
                if (udid == null) {
                    // A stored value is reused as it is, even if it was created with a different
                    // prefix.
                    String localUdid = SpUtils.getInstance("Utils").getString(KEY_UDID, null);
                    if (localUdid != null) {
                        udid = localUdid;
                    } else {
                        udid = createUdid(udidPrefix);
                    }
                }
            }
        }
        return udid;
    }

    public static String createUdid(String udidPrefix) {
        try {
            String androidId = getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                return saveUdid(udidPrefix + "2", androidId);
            }
        } catch (Exception e) {
        }

        return saveUdid(udidPrefix + "9", "");
    }

    public static String saveUdid(String prefix, String uuidOrAndroidId) {
        udid = generateUdid(prefix, uuidOrAndroidId);
        SpUtils.getInstance("Utils").putString(KEY_UDID, udid);
        return udid;
    }

    public static String generateUdid(String prefix, String uuidOrAndroidId) {
        if(uuidOrAndroidId.equals("")) {
            return prefix + UUID.randomUUID().toString().replace("-", "");
        } else {
            return prefix + UUID.nameUUIDFromBytes(uuidOrAndroidId.getBytes()).toString().replace("-", "");
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(MainApplication.Companion.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

        if ("9774d56d682e549c".equals(androidId)) {
            return "";
        }
        return androidId == null ? "" : androidId;
    }
}
