/*
 * Covers the sending side. Media is picked on FileSendActivity through SelectMediaActivity, the
 * counts and total size are checked, and sending must lead to ErCodeShareActivity with a
 * StorageInfo. The second test starts that share screen directly and reads its QR images back with
 * ZXing. It then connects to TransferServer over a loopback socket and checks the hand-off to
 * TransferProgressActivity.
 */
package com.app.clean.ui

import com.app.core.tap
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.AgreementStore
import app.gallery.picker.model.StorageInfo
import app.lan.transfer.core.server.TransferServer
import app.ui.dialog.QrCodeDialog
import app.util.GsonUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zj.synchronization.gstbzs.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.Socket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FileSendActivityTest {

    @Before
    fun setUp() = setUpPhone()

    @After
    fun tearDown() {
        // Closes the server so it does not keep listening into the next test.
        RxJavaPlugins.reset()
        TransferServer.close()
    }

    /**
     * Reads the view's bitmap as ARGB pixels and decodes it as a QR code. QRCodeReader throws if
     * it finds no code.
     */
    private fun qrText(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** Opens the picker that [row] starts, chooses through [choose] and confirms. */
    private fun pick(send: FileSendActivity, row: Int, choose: (SelectMediaActivity) -> Unit): Intent {
        tap(send.findViewById(row))
        // The returned intent lets callers check the extras the picker was started with.
        val intent = shadowOf(send).nextStartedActivity
        val picker = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup().get()
        // Running the main looper lets the picker finish loading its media before anything is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle()
        choose(picker)
        tap(picker.findViewById(R.id.tv_clear))
        assertTrue(picker.isFinishing)
        return intent
    }

    @Test
    fun chosenPhotosAndVideoAreCountedAndSentAsTheQrBean() {
        // The sizes total 8000 bytes, which is 7.8125 KB and shown as "7.81KB".
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 1000)
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 2000)
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 5000)
        val controller = Robolectric.buildActivity(FileSendActivity::class.java).setup()
        val send = controller.get()
        // Sending stays disabled while nothing is chosen.
        assertFalse(send.findViewById<View>(R.id.tv_send).isEnabled)

        // tv_select chooses both photos. The picker intent marks photos as file_type 2 and videos
        // as 3.
        val photos = pick(send, R.id.tv_photo) { tap(it.findViewById(R.id.tv_select)) }
        assertEquals(2, photos.getIntExtra("file_type", 0))
        assertEquals("图片  已选2个", text(send, R.id.tv_photo))
        // Clicking only the first row chooses one of the videos.
        val videos = pick(send, R.id.tv_video) { row(it.findViewById<RecyclerView>(R.id.recycler_view), 0).performClick() }
        assertEquals(3, videos.getIntExtra("file_type", 0))
        assertEquals("视频  已选1个", text(send, R.id.tv_video))
        assertEquals("共3项  7.81KB", text(send, R.id.tv_total))

        // Opening the photos again hands the picker the current choice, which it marks.
        pick(send, R.id.tv_photo) { assertEquals("2个", text(it, R.id.tv_select_count)) }

        tap(send.findViewById(R.id.tv_send))
        val qr = shadowOf(send).nextStartedActivity
        assertEquals(ErCodeShareActivity::class.java.name, qr.component!!.className)
        // The 2 and 1 in the bean match the photo and video counts chosen above.
        assertEquals(StorageInfo("127.0.0.1", 8000, 2, 1, 0, 0, 0, 0), qr.getSerializableExtra("erCodeBean"))
        controller.destroy()
    }

    @Test
    fun theQrScreenShowsTheBeanAndGoesOnOnceAReceiverConnects() {
        AgreementStore.setAgreed(true)
        val bean = StorageInfo("127.0.0.1", 8000, 2, 1, 0, 0, 0, 3)
        val intent = Intent(RuntimeEnvironment.getApplication(), ErCodeShareActivity::class.java).putExtra("erCodeBean", bean)
        val share = Robolectric.buildActivity(ErCodeShareActivity::class.java, intent).setup().get()
        // The QR code holds the bean serialized as JSON by GsonUtils.
        assertEquals(GsonUtils.toJson(bean), qrText(share.findViewById(R.id.im_ercode)))

        tap(share.findViewById(R.id.tv_commit))
        val dialog = ShadowDialog.getLatestDialog() as QrCodeDialog
        // The dialog from tv_commit shows a second QR code, whose text ends in ".apk".
        assertTrue(qrText(dialog.findViewById(R.id.im_ercode)).endsWith(".apk"))
        dialog.dismiss()

        // The receiver connects on loopback and sends its own address.
        val receiver = Socket("127.0.0.1", TransferServer.PORT)
        // The address is sent as one newline-terminated line.
        receiver.getOutputStream().write("127.0.0.1\n".toByteArray())
        var next: Intent? = null
        // The server answers on its own thread, so the test polls for up to 10 seconds. Each pass
        // advances the main looper by 100 ms so that posted callbacks can start the next screen.
        val end = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(share).nextStartedActivity
        }
        // The server's reply line to the receiver is expected to be "2".
        assertEquals("2", receiver.getInputStream().bufferedReader().readLine())
        assertEquals(TransferProgressActivity::class.java.name, next!!.component!!.className)
        // The progress screen is started on the sending side, with the receiver's address and the
        // same bean, and the share screen finishes.
        assertTrue(next.getBooleanExtra("isSend", false))
        assertEquals("127.0.0.1", next.getStringExtra("receiveIp"))
        assertEquals(bean, next.getSerializableExtra("erCodeBean"))
        assertTrue(share.isFinishing)
    }
}
