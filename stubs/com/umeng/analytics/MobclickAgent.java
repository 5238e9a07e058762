// Stand-in for the analytics SDK's event recorder (com.umeng.analytics.MobclickAgent): no
// analytics service is served, so this records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
