/*
 * Reads the channel name from the UMENG_CHANNEL meta-data entry of the app's manifest, falls back
 * to the analytics library's channel only when the lookup throws, and never returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtils {

    public static String getChannel(Context context) {
        return readChannel(context);
    }

    /**
     * 获取渠道号
     */
    public static String readChannel(Context context) {
        // Stays empty for a null context or when the app has no meta-data bundle.
        String channel = "";
        if (context == null) {
            return channel;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null) {
                    channel = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when getApplicationInfo throws, for example NameNotFoundException.
            channel = AnalyticsConfig.getChannel(context);
        }
        if (channel == null) {
            channel = "";
        }
        return channel;
    }
}
