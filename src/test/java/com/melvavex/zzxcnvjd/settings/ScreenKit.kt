package com.melvavex.zzxcnvjd.settings

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

/** Clicks [view] past the app's 500 ms click debounce (it reads the real clock). */
fun click(view: View) {
    Thread.sleep(510)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done] holds, failing after 10 s (network replies come on other threads). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
