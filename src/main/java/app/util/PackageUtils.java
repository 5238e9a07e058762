/*
 * Looks up version names through the application's PackageManager, returning an empty string for
 * blank package names or packages that are not installed.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elrivia.sssjzkx.MainApplication;

public final class PackageUtils {
    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName() {
        return getVersionName(MainApplication.Companion.getInstance().getPackageName());
    }

    /**
     * 获取指定包的版本名称
     *
     * @return 指定包的版本名称
     */
    public static String getVersionName(String pkg) {
        if (isBlank(pkg)) {
            return "";
        }
        try {
            PackageInfo packageInfo = MainApplication.Companion.getInstance().getPackageManager().getPackageInfo(pkg, 0);
            // The result can be null when getPackageInfo gives null or the package declares no
            // versionName.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isBlank(String cs) {
        int strLen;
        // Null, empty and all-whitespace strings count as blank, e.g. " \t" is blank but " a " is
        // not.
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
}
