package app.common.util

import android.view.View

/**
 * Click binding that ignores a second click within [INTERVAL] ms of the last handled one.
 */
object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClick = 0L

    fun interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View, listener: OnEventClickListener) {
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClick >= INTERVAL) {
                lastClick = now
                listener.onEventClick()
            }
        }
    }
}
