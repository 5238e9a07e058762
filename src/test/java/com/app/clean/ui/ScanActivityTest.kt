/*
 * Covers ScanActivity's failure paths: a QR code that is not this app's, a picture with no code in
 * it, a valid code whose address has no sender listening, and a refused camera. In every case the
 * screen stays open and shows a toast, and no transfer screen is started.
 */
package com.app.clean.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.gallery.picker.model.StorageInfo
import app.util.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import qrcode.core.encode.util.QrCodeGenerator

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = onLoopback()

    @Test
    fun foreignCodesPicturesWithoutACodeAndAnUnreachableSenderKeepTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val camera = shadowOf(scan).nextStartedActivityForResult.intent
        // Delivers a picture as the camera's result under "data", the way a capture returns its
        // thumbnail.
        fun photograph(picture: Bitmap) = shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", picture))

        // A readable QR code whose text is a URL rather than a StorageInfo in JSON.
        photograph(QrCodeGenerator.createQrCode("https://example.com/app", 200))
        assertEquals("未识别到发送方的二维码，请重新扫描", ShadowToast.getTextOfLatestToast())
        // Clears the toast so the next check sees a fresh toast carrying the same text.
        ShadowToast.reset()
        photograph(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
        assertEquals("未识别到发送方的二维码，请重新扫描", ShadowToast.getTextOfLatestToast())

        // A code of this app, but no sender listens at its address.
        photograph(QrCodeGenerator.createQrCode(GsonUtils.toJson(StorageInfo(loopback, 10, photoListSize = 1)), 200))
        val end = System.currentTimeMillis() + 15_000
        while (ShadowToast.getTextOfLatestToast() != "连接失败，请确认两部手机连接同一WiFi" && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("连接失败，请确认两部手机连接同一WiFi", ShadowToast.getTextOfLatestToast())
        // Implicit intents such as the camera's have no component, so only explicit screen
        // launches would fail this check.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component != null })
        assertFalse(scan.isFinishing)
    }

    @Test
    fun withoutTheCameraItStaysAndSaysSo() {
        // Camera permission is not granted, so the screen goes through the permission gate, which
        // is then refused.
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        answerPermissions(scan, false)
        assertEquals("未开启相机权限，无法扫码", ShadowToast.getTextOfLatestToast())
        // The permission request was already consumed by answerPermissions, so null here means the
        // camera was never launched.
        assertNull(shadowOf(scan).nextStartedActivityForResult)
        assertFalse(scan.isFinishing)
    }
}
