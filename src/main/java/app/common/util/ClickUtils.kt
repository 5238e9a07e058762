package app.common.util

import android.os.SystemClock
import android.view.View

/**
 * Click binding that ignores a second click on the same view within [INTERVAL] ms of the last
 * handled one.
 */
object ClickUtils {
    private const val INTERVAL = 500L

    fun interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View, listener: OnEventClickListener) {
        var lastClick = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= INTERVAL) {
                lastClick = now
                listener.onEventClick()
            }
        }
    }
}
