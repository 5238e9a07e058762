/*
 * Null-or-zero-length check for any CharSequence; whitespace counts as content.
 */
package app.util;

public final class CharSequenceUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
