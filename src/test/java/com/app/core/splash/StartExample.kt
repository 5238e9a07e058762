/*
 * Runs the splash as the launcher would and records what the consent dialog shows. The dialog's
 * texts go into a report, and the activity window and the dialog window are drawn into one bitmap
 * that is saved as a PNG. The test then agrees, moves the main looper on 3 s and notes which
 * activity was started. The qualifiers fix the screen at 360x640 dp at xhdpi, which is 720x1280
 * px, and native graphics mode makes draw produce real pixels.
 */
package com.app.core.splash

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.net.stub.BackendStub
import com.zj.synchronization.gstbzs.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start example: starts the app as the launcher would, against the backend stand-in,
 * writes what the first screen shows to target/start-example.txt and a picture of it to
 * target/start-example.png, then agrees and follows the app to its main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample {
    @Test
    fun start() {
        val stub = BackendStub.start()
        System.setProperty("app.api.host", stub.baseUrl())
        // finally stops the stub even when a step throws.
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            // The texts are read now, before agreeing, while the dialog is still up.
            val texts = listOf(R.id.tv_title, R.id.tv_agreement, R.id.tv_cancel).map { dialog.findViewById<TextView>(it).text }
            val out = File("target").apply { mkdirs() }
            val screen = splash.window.decorView
            // Sized from the decor view, which setup has already laid out.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            screen.draw(canvas)
            // The dialog has a window of its own, laid over the middle of the screen.
            val window = dialog.window!!.decorView
            // The dialog window is not laid out together with the activity's, so it is measured
            // here: full width, and a height no greater than the screen's.
            window.measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST))
            window.layout(0, 0, window.measuredWidth, window.measuredHeight)
            // Half of the leftover height centres the dialog: a 1280 px screen and a 600 px dialog
            // give an offset of 340.
            canvas.translate(0f, (screen.height - window.measuredHeight) / 2f)
            // Fills the whole clip with black at alpha 0x80, dimming the screen already drawn
            // before the dialog is drawn on top.
            canvas.drawARGB(0x80, 0, 0, 0)
            window.draw(canvas)
            File(out, "start-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            dialog.findViewById<View>(R.id.iv_agree).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // Is null when nothing was started, and the report then shows null.
            val next = shadowOf(splash).nextStartedActivity?.component?.shortClassName
            val report = "Agreement dialog:\n" + texts.joinToString("\n") + "\n\nAfter 同意 and 3 s: $next\n" +
                "Screenshot: ${File(out, "start-example.png").absolutePath}\n"
            File(out, "start-example.txt").writeText(report)
            println(report)
        } finally {
            stub.stop()
        }
    }
}
