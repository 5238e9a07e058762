package com.app.core

import android.os.Looper
import android.view.View
import app.net.stub.BackendStub
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Clicks [view] once the app's 500 ms click debounce has passed, then runs the main looper. */
fun tap(view: View) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(600))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done] holds (replies come on other threads); fails after 10 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Starts the backend stand-in before each test and points the app at it; stops it after. */
class BackendRule : ExternalResource() {
    lateinit var stub: BackendStub

    override fun before() {
        stub = BackendStub.start()
        System.setProperty("app.api.host", stub.baseUrl())
    }

    override fun after() {
        stub.stop()
        System.clearProperty("app.api.host")
    }
}
