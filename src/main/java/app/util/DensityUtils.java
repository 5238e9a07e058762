/*
 * Converts dp to whole pixels using the system display density.
 */
package app.util;

import android.content.res.Resources;

public class DensityUtils {
	/**
	 * dp转px
	 */
	public static int dp2px(float dpValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		// e.g. 10dp at density 2.75: 27.5 + 0.5 truncates to 28.
		return (int) (dpValue * scale + 0.5f);
	}
	
	
}
