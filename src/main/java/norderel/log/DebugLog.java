/*
 * Forwards debug and warning messages to android.util.Log only while the static debug flag is
 * true; the flag starts false.
 */
package norderel.log;

import android.util.Log;

public class DebugLog {

    public static boolean debug;

    public static void d(String tag, String info) {
        if (debug) {
            Log.d(tag, info);
        }
    }

    public static void w(String tag, String info) {
        if (debug) {
            Log.w(tag, info);
        }
    }

    public static boolean isDebug() {
        return debug;
    }

}
