// Stand-in for the analytics SDK's channel lookup (com.umeng.analytics.AnalyticsConfig): no
// analytics service is served. ChannelUtils asks it only when reading the manifest failed, so it
// knows no channel and answers null, which ChannelUtils turns into "".
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        return null;
    }
}
