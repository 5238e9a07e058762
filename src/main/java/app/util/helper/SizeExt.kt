package app.util.helper

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts this size in sp to pixels with the system's font scale, rounded to the nearest pixel.
 */
fun Float.spToPx(): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics) + 0.5f).toInt()
