package com.app.core

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

/** Clicks [view] past the app's 500 ms click debounce, which reads the real clock. */
fun clickPastDebounce(view: View) {
    Thread.sleep(510)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done] holds (replies come on other threads); fails after 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
