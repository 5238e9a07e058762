package com.app.clean.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.lan.transfer.core.dialog.FileItem
import app.lan.transfer.core.model.Prefs
import app.lan.transfer.core.server.TransferServer
import app.permission.dialog.launchWithAgreement
import app.permission.dialog.setupLayout
import app.util.GsonUtils
import app.util.common.NullCheck
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R
import nav.core.intent.internal.IntentLauncher
import qrcode.core.encode.util.QrCodeGenerator

class ErCodeShareActivity : BaseActivity() {
    var erCodeBean: Prefs = Prefs()
    var receiveIp = "0.0.0.0"

    override fun getLayoutId(): Int {
        return R.layout.layout_a
    }

    override fun initView(savedInstanceState: Bundle?) {
        val layoutA = findViewById<FrameLayout>(R.id.fl_g_a)
        setupLayout(layoutA)
        TransferServer.stepOne()
        TransferServer.stepTwo()
        TransferServer.stepThree()
        TransferServer.stepFour()
        TransferServer.stepFive()
        TransferServer.stepSix()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        val commit = findViewById<AppCompatTextView>(R.id.tv_commit)

        NullCheck.bindClick(commit, object : NullCheck.DialogListener() {
            override fun onConfirm() {
                // The download dialog is built inside the launchWithAgreement block, so it only
                // shows when that block runs.
                launchWithAgreement(this@ErCodeShareActivity) {
                    FileItem(
                        this@ErCodeShareActivity,
                        "https://downloads.example/" + this@ErCodeShareActivity.getString(com.umeng.umzid.R.string.app_name) + ".apk"
                    ).show()
                }
            }
        })
        // The launching intent must carry a Prefs under "erCodeBean". If the extra is missing, the
        // cast to a non-null Prefs throws here.
        erCodeBean = intent?.getSerializableExtra("erCodeBean") as Prefs
        // The whole Prefs is serialized to JSON and encoded into the QR image, so the scanning
        // side receives every field of erCodeBean.
        val sendJson = GsonUtils.objectToString(erCodeBean)
        showQrCode(sendJson)
        TransferServer.startServer(this, object :
            TransferServer.ServerListener {
            override fun onServerReady() {
            }

            // The content reported by the server is kept as receiveIp because it is forwarded to
            // TransferProgressActivity when sending finishes.
            override fun onContent(content: String) {
                println("SSNZBXNJDSKWA-----------1")
                receiveIp = content
                runOnUiThread {
                    // Handler() is created inside runOnUiThread, so the delayed showContent call
                    // runs on the main thread, 1500 ms after the content arrives.
                    Handler().postDelayed({
                        with(TransferServer) {
                            this@ErCodeShareActivity.showContent(content, 2)
                        }
                    }, 1500)
                }
            }

            override fun onSendFinished() {
                println("SSNZBXNJDSKWA-----------3")
                IntentLauncher.startActivity(
                        this@ErCodeShareActivity,
                        TransferProgressActivity::class.java,
                        Pair("isSend", true),
                        Pair("erCodeBean", erCodeBean),
                        Pair("receiveIp", receiveIp)
                )
                // Finishing removes the QR screen, so going back from the progress screen skips
                // it.
                finish()
            }
        })
    }

    private fun onBackClick(it: View?) {
        finish()
    }

    override fun initStatusBar() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyPadding(this, rlTop)
        StatusBarHelper.setTransparent(this)
    }

    private fun showQrCode(content: String) {
        // The QR bitmap is requested at size 200 regardless of the JSON length.
        val qrCodeBitmap = QrCodeGenerator.createQrCode(content,
            200)
        findViewById<AppCompatImageView>(R.id.im_ercode).setImageBitmap(qrCodeBitmap)
    }
}
