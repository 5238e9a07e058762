/*
 * Runs the launch screen: it first caches agreement addresses, then either starts the splash at
 * once or waits for the privacy dialog's answer. Starting the splash plays the animation and posts
 * a three-second timer on the main looper that opens MainActivity and closes this screen.
 * Declining the dialog closes the screen with no timer. onDestroy clears every pending main-looper
 * callback, so the jump cannot run after the activity is gone.
 */
package com.app.core.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.core.AgreementStore
import app.privacy.ui.dialog.PrivacyDialog
import app.net.AppApiClient
import app.util.ChannelUtils
import app.util.MmkvUtils
import com.airbnb.lottie.LottieAnimationView
import com.app.core.MainActivity
import com.app.core.base.BaseActivity
import com.elrivia.sssjzkx.MainApplication
import com.zj.synchronization.gstbzs.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private var index = 0

    private val handler = Handler()
    /**
     * Posted only through mainHandler, whose callbacks onDestroy removes.
     */
    private val delayedRunnable = Runnable { this.jumpToMain(index) }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the user cannot leave before the timer or the dialog
        // decides.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        // Runs before the consent check, and the server request it may start is not awaited.
        loadAgreements()

        if (AgreementStore.isAgreed()) {
            startSplash()
        } else {
            PrivacyDialog.show(this, object : PrivacyDialog.DialogListener {
                override fun onAgree() {
                    // Consent is stored before the application setup and the splash start, so
                    // later launches skip the dialog.
                    AgreementStore.setAgreed(true)
                    MainApplication.getInstance().initUmeng()
                    startSplash()
                }

                override fun onDisagree() {
                    finish()
                }
            })
        }
    }

    private fun startSplash() {
        findViewById<LottieAnimationView>(R.id.iv_ani).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.iv_ani).playAnimation()

        index = intent.getIntExtra("index", 0)
        mainHandler.postDelayed(delayedRunnable, 3000)
    }

    /**
     * 跳转到主页
     */
    private fun jumpToMain(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 添加这个标志
        startActivity(intent)
        // Finishing after startActivity keeps the splash off the back stack.
        finish()
    }

    // 百度渠道使用固定的协议地址，其余渠道从服务器拉取协议地址并缓存
    private fun loadAgreements() {
        val channel = ChannelUtils.getChannel(this)
        if (channel.contains("baidu")) {
            MmkvUtils.put("privacy_agreement", "https://agreements.example/protocol-config/app/8555331484184b24949c03c688e8c2ce.html")
            MmkvUtils.put("user_agreement", "https://agreements.example/protocol-config/app/759675097fd243c6acdff359b7ac3794.html")
            MmkvUtils.put("sdk_list_agreement", "https://agreements.example/protocol-config/app/422d7ea39afe448898c771c2d5652ef5.html")
            MmkvUtils.put("detailed_list_agreement", "https://agreements.example/protocol-config/app/30e43258fc7541edb9b37721a28d9364.html")
            return
        }

        // This scope is not tied to the activity, so the request keeps running even if the screen
        // closes first.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = AppApiClient(2).apiService.getConfig()
                try {
                    val protocols = response.data
                    // Only a 200 code with non-null data updates the cache; any exception is
                    // swallowed, which leaves the stored addresses unchanged.
                    if (response.code == 200 && protocols != null) {
                        for (protocol in protocols) {
                            // Types 1, 2, 7 and 8 map to the four keys; other types and null
                            // entries are skipped, and a later entry of the same type overwrites
                            // an earlier one.
                            if (protocol?.protocolType == 1)
                                MmkvUtils.put("privacy_agreement", protocol.protocolUrl)
                            if (protocol?.protocolType == 2)
                                MmkvUtils.put("user_agreement", protocol.protocolUrl)
                            if (protocol?.protocolType == 7)
                                MmkvUtils.put("sdk_list_agreement", protocol.protocolUrl)
                            if (protocol?.protocolType == 8)
                                MmkvUtils.put("detailed_list_agreement", protocol.protocolUrl)
                        }
                    }
                } catch (_: Exception) { }
            } catch (_: Exception) { }
        }
    }

}
