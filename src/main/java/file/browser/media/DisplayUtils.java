/*
 * Static helpers that convert density-independent units to pixels, reverse arrays in place and
 * resolve a view measure spec against a wanted size.
 */
package file.browser.media;

import android.content.Context;
import android.view.View;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding or subtracting 0.5 before truncating rounds half away from zero: 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static <T> T[] reverse(T[] a) {
        if (a == null) {
            return null;
        }
        int s = a.length;
        int m = s / 2;
        // Swaps from both ends toward the middle and returns the same array; the middle element of
        // an odd-length array stays put.
        for (int i = 0; i < m; i++) {
            T tmp = a[i];
            a[i] = a[s - i - 1];
            a[s - i - 1] = tmp;
        }
        return a;
    }

    public static int measure(int measureSpec, int childSize) {
        int result = childSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // EXACTLY forces the spec size and AT_MOST caps childSize (spec 300, child 500 gives 300);
        // any other mode keeps childSize.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(childSize, specSize);
        }
        return result;
    }
}
