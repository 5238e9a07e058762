/*
 * Opens the camera on start and from the scan button, once the camera permission is granted. The
 * photo comes back in onActivityResult as the bitmap in the result's "data" extra, which decode
 * turns into the QR text with ZXing, or null. onScanned parses that text into a StorageInfo,
 * connects to the address it holds on a worker thread and, when the sender agrees, passes the bean
 * and this phone's own address to TransferProgressActivity as the receiver.
 */
package com.app.clean.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.ClickUtils
import app.gallery.picker.model.StorageInfo
import app.lan.transfer.core.server.TransferServer
import app.permission.requestPermissions
import app.util.GsonUtils
import app.util.StatusBarHelper
import app.util.ToastUtil
import com.app.core.base.BaseActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zj.synchronization.gstbzs.R

/**
 * Reads the sender's QR code from a picture of the system camera, connects to the sender it names
 * and goes on to receiving.
 */
class ScanActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_scan)) { openCamera() }
    }

    /**
     * The camera opens at once, without waiting for the button.
     */
    override fun initData() = openCamera()

    private fun openCamera() {
        // Request code 5 for the camera permission; a refusal only shows a toast.
        requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 5, {
            ToastUtil.show("未开启相机权限，无法扫码")
        }) {
            // With no output URI given, the camera returns only a small bitmap in the "data"
            // extra, which is what onActivityResult reads.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // A cancelled capture is ignored; a missing bitmap or an image with no readable code
            // passes null on to onScanned.
            onScanned((data?.extras?.get("data") as? Bitmap)?.let { decode(it) })
        }
    }

    private fun decode(bitmap: Bitmap): String? {
        // One int per pixel, row after row with a stride equal to the width, as RGBLuminanceSource
        // expects; a 200 by 150 image gives 30000 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            // TRY_HARDER spends more time looking for the code in a rough camera picture;
            // ReaderException covers a code that is not found or fails its checks.
            QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            null
        }
    }

    /** The code's text is the sender's bean as JSON; anything else is refused. */
    private fun onScanned(text: String?) {
        val bean = try {
            // A RuntimeException from parsing is turned into null, which the check below refuses.
            GsonUtils.fromJson(text, StorageInfo::class.java) as StorageInfo?
        } catch (e: RuntimeException) {
            null
        }
        val host = bean?.ipadress
        // A bean with no address is refused as well, since there is nothing to connect to.
        if (bean == null || host.isNullOrEmpty()) {
            ToastUtil.show("未识别到发送方的二维码，请重新扫描")
            return
        }
        val ownAddress = TransferServer.localAddress(this)
        ToastUtil.show("正在连接...")
        // connect waits on the network, so it runs off the main thread and its answer comes back
        // through runOnUiThread.
        Thread {
            val agreed = TransferServer.connect(host, ownAddress)
            runOnUiThread {
                if (!agreed) {
                    ToastUtil.show("连接失败，请确认两部手机连接同一WiFi")
                } else {
                    // receiveIp is this phone's own address, where the progress screen will listen
                    // for the sender.
                    startActivity(Intent(this, TransferProgressActivity::class.java)
                        .putExtra("isSend", false)
                        .putExtra("erCodeBean", bean)
                        .putExtra("receiveIp", ownAddress))
                    finish()
                }
            }
        }.start()
    }

    override fun initImmersionBar() {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setStatusBarDark(this, true)
    }

    companion object {
        /**
         * Request code of the camera capture, checked in onActivityResult.
         */
        private const val CAMERA = 7
    }
}
