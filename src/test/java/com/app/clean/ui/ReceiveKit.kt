/*
 * Receive-side test helpers. They point the shadow WiFi at loopback, walk the app's two-step
 * permission flow (the app's own tip dialog, then the system request), and collect started
 * activities while running the main looper so that work on other threads can finish.
 */
package com.app.clean.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.zj.synchronization.gstbzs.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/**
 * The loopback address as text. It serves as the sender's IP in QR payloads and as the expected
 * receiveIp.
 */
val loopback: String = InetAddress.getLoopbackAddress().hostAddress!!

/** This phone's WiFi address is this machine's loopback. */
fun onLoopback() {
    val info = ShadowWifiInfo.newInstance()
    // The shadow WiFi reports the loopback address as this phone's own address.
    shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress())
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
}

/** Agrees to the gate's tip, then the system asks and the user grants or refuses all it asks. */
fun answerPermissions(activity: Activity, grant: Boolean) {
    // The latest dialog must be the app's tip. Its confirm button leads to the system request,
    // which the main looper then delivers.
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_item_permission_sure).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Robolectric records requestPermissions as an activity started for result with the
    // REQUEST_PERMISSIONS action. Other queued intents are skipped, and first throws if no such
    // request was made.
    val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
    val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    // Permissions are granted in the shadow app before the result is delivered, so any
    // checkSelfPermission made while handling the result agrees with the answer.
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
    // Every permission gets the same answer: all granted or all denied.
    val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The activities the app starts, taken as they come while the main looper (and its clock) runs. */
class Started {
    private val pool = mutableListOf<Intent>()

    /**
     * Each pass moves every newly started intent into pool, so intents meant for other classes
     * wait there for later calls. It returns and removes the first match. Otherwise it sleeps 20
     * ms of real time for the other threads, then runs 100 ms of main-looper time, and fails 20 s
     * after the call began.
     */
    fun next(cls: Class<*>, match: (Intent) -> Boolean = { true }): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { pool.add(it) }
            pool.firstOrNull { it.component?.className == cls.name && match(it) }?.let {
                pool.remove(it)
                return it
            }
            check(System.currentTimeMillis() < end) { "${cls.simpleName} not started" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

/**
 * Overload for a View, such as a list row. SendKit has the overload for an Activity.
 */
fun text(view: View, id: Int) = view.findViewById<android.widget.TextView>(id).text.toString()
