/*
 * Runs a sender screen that shows the passed StorageInfo as a QR code while a TransferServer waits
 * for the other device. initView shows an ad, calls the TransferServer setup steps, wires the back
 * and commit clicks, reads the intent extra, draws its JSON as a QR bitmap and then starts the
 * server with a listener. When content arrives, it is stored as receiveIp and shown after a 1.5 s
 * delay on the main thread. When sending finishes, TransferProgressActivity starts with isSend,
 * the StorageInfo and receiveIp, and this screen closes.
 */
package com.app.clean.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.gallery.picker.model.StorageInfo
import app.lan.transfer.core.server.TransferServer
import app.common.util.ClickUtils
import app.core.runWithAgreement
import app.core.showAd
import app.util.GsonUtils
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R
import app.ui.dialog.QrCodeDialog
import org.jetbrains.anko.internals.AnkoInternals
import qrcode.core.encode.util.QrCodeGenerator

class ErCodeShareActivity : BaseActivity() {
    var erCodeBean: StorageInfo = StorageInfo()
    /**
     * Holds this default until onContent stores the received content. onSendFinished passes
     * whichever value is current at that moment to TransferProgressActivity.
     */
    var receiveIp = "0.0.0.0"

    override fun getLayoutId(): Int {
        return R.layout.layout_a
    }

    override fun initView(savedInstanceState: Bundle?) {
        showAd(findViewById<FrameLayout>(R.id.fl_g_a))
        // These setup calls run in this fixed order, and all of them run before startServer is
        // called further down with the listener.
        TransferServer.closeEarlier()
        TransferServer.findAddress()
        TransferServer.createServer()
        TransferServer.allowPortReuse()
        TransferServer.bind()
        TransferServer.startWorker()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        val commit = findViewById<AppCompatTextView>(R.id.tv_commit)

        // The commit tap goes through ClickUtils. Its listener builds a download link from the
        // app_name string plus ".apk" and shows it in a QrCodeDialog.
        ClickUtils.setOnClick(commit, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The download dialog is built inside the runWithAgreement block, so it only
                // shows when that block runs.
                this@ErCodeShareActivity.runWithAgreement {
                    QrCodeDialog(
                        this@ErCodeShareActivity,
                        "https://downloads.example/" + this@ErCodeShareActivity.getString(com.umeng.umzid.R.string.app_name) + ".apk"
                    ).show()
                }
            }
        })
        // The launching intent must carry a StorageInfo under "erCodeBean". If the extra is missing, the
        // cast to a non-null StorageInfo throws here.
        erCodeBean = intent?.getSerializableExtra("erCodeBean") as StorageInfo
        // The whole StorageInfo is serialized to JSON and encoded into the QR image, so the scanning
        // side receives every field of erCodeBean.
        val sendJson = GsonUtils.toJson(erCodeBean)
        // The QR code is drawn before startServer, so it is already on screen while the server
        // waits for content.
        showQrCode(sendJson)
        TransferServer.startServer(this, object :
            TransferServer.ServerListener {
            override fun onServerReady() {
            }

            override fun onContent(content: String) {
                println("SSNZBXNJDSKWA-----------1")
                receiveIp = content
                // The Handler is created inside runOnUiThread, so it binds to the main looper. The
                // delayed call therefore also runs there, 1500 ms later. Inside it, showContent is
                // reached through the TransferServer scope that with opens.
                runOnUiThread {
                    Handler().postDelayed({
                        with(TransferServer) {
                            this@ErCodeShareActivity.showContent(content, 2)
                        }
                    }, 1500)
                }
            }

            override fun onSendFinished() {
                println("SSNZBXNJDSKWA-----------3")
                AnkoInternals.internalStartActivity(
                        this@ErCodeShareActivity,
                        TransferProgressActivity::class.java,
                        arrayOf(Pair("isSend", true),
                        Pair("erCodeBean", erCodeBean),
                        Pair("receiveIp", receiveIp))
                )
                // Finishing right after the start removes this screen from the back stack, so
                // pressing back on the progress screen does not return here.
                finish()
            }
        })
    }

    private fun onBackClick(it: View?) {
        finish()
    }

    override fun initData() {
    }

    override fun initImmersionBar() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.setStatusBarPadding(this, rlTop)
        StatusBarHelper.setStatusBarDark(this, true)
    }

    /**
     * Encodes the JSON string into a QR bitmap, with 200 as the second argument, and shows it in
     * im_ercode.
     */
    private fun showQrCode(content: String) {
        val qrCodeBitmap = QrCodeGenerator.createQrCode(content,
            200)
        findViewById<AppCompatImageView>(R.id.im_ercode).setImageBitmap(qrCodeBitmap)
    }
}
