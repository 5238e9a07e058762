/*
 * Shows an agreement page in a WebView whose header title follows the loaded page. onCreate locks
 * portrait, registers with ActivityStack, then loadIntentData reads the url and type extras and
 * initPage picks what to load. When type is 0, or a known agreement key has no saved address,
 * fetchAgreementList asks the server, saves each protocol URL under its key, and loadAgreementUrl
 * then loads the saved address or a fixed fallback. Otherwise the saved address or the url extra
 * itself is loaded directly. onDestroy cancels any pending request before tearing down the
 * WebView.
 */
package com.app.core.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.net.AppApiClient
import app.util.ActivityStack
import app.util.MmkvUtils
import app.util.StatusBarHelper
import com.weather.data.ProtocolInfo
import com.gyf.immersionbar.ImmersionBar
import com.zj.synchronization.gstbzs.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AgreementActivity : AppCompatActivity() {

    /**
     * Either one of four agreement keys or a direct page address; stays null without extras.
     */
    private var url: String? = null
    /**
     * 0 always forces a server fetch; any other value tries saved or direct addresses first.
     */
    private var type: Int = 0
    private var job: Job? = null

    private val webViewClient = AgreementWebViewClient()

    /**
     * Copies each received page title into tv_title; the !! throws if the layout lacks that view.
     */
    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title)!!.text = title
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())

        // Any exception from the orientation request is swallowed so onCreate continues.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        // Paired with the removal in onDestroy.
        ActivityStack.getInstance().addActivity(this)

        setupImmersionBar()

        // Must follow setContentView, because initPage looks up views.
        loadIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first makes a late response end in CancellationException, so nothing loads
        // into the destroyed WebView.
        job?.cancel()
        try {
            ActivityStack.getInstance().activityStack.remove(this)
            findViewById<WebView>(R.id.webView)!!.removeAllViews()
            findViewById<WebView>(R.id.webView)!!.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity at once; super still runs and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause.
        MmkvUtils.put("isFirst", true)
        MmkvUtils.put("isFirst1", true)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }

    // Layout resource id
    private fun layoutId(): Int = 2131427407

    // Fetches the agreement URLs from the server, stores them, then loads the requested one
    private fun fetchAgreementList() {
        // The job is kept so that leaving the page cancels the request.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = AppApiClient(2).apiService
                val res = api.getConfig()
                // Only a 200 with data updates the saved keys; otherwise loading uses whatever was
                // saved earlier.
                if (res.code == 200 && res.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    val list = res.data as List<ProtocolInfo?>
                    list.forEach { item ->
                        if (item != null) {
                            // Other types are ignored; a repeated type overwrites the earlier URL
                            // for its key.
                            when (item.protocolType) {
                                1 -> MmkvUtils.put("privacy_agreement", item.protocolUrl)
                                2 -> MmkvUtils.put("user_agreement", item.protocolUrl)
                                7 -> MmkvUtils.put("sdk_list_agreement", item.protocolUrl)
                                8 -> MmkvUtils.put("detailed_list_agreement", item.protocolUrl)
                            }
                        }
                    }
                }
                loadAgreementUrl()
            } catch (e: Exception) {
                // A request cancelled because the page was left loads nothing.
                if (e !is CancellationException) loadAgreementUrl()
            }
        }
    }

    private fun readExtras(bundle: Bundle) {
        // A missing url becomes "" rather than null.
        url = bundle.getString("url", "")
        bundle.getString("title", "")
        type = bundle.getInt("type", 0)
    }

    private fun initPage() {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setStatusBarDark(this, true)
        setupWebView()

        // Example: type 0 with url "privacy_agreement" fetches, saves protocolType 1 under that
        // key, then loads it; type 0 with a plain address reaches the fallback.
        if (type == 0) {
            fetchAgreementList()
        } else {
            val u = url.orEmpty()
            when (u) {
                "user_agreement",
                "detailed_list_agreement",
                "privacy_agreement",
                "sdk_list_agreement" -> {
                    val saved = MmkvUtils.getString(u)
                    // With a saved address there is no network request.
                    if (saved.isNullOrEmpty()) {
                        fetchAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(saved)
                    }
                }
                else -> findViewById<WebView>(R.id.webView)?.let { wv ->
                    if (u.isEmpty()) {
                        // An empty url loads the fixed fallback address.
                        wv.loadUrl("https://error/")
                    } else {
                        wv.loadUrl(u)
                    }
                }
            }
        }

        setupClickListeners()
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(2131034351)
            .init()
    }

    private fun loadAgreementUrl() {
        val key = url.orEmpty()
        // Returns without loading if the view is absent.
        val wv = findViewById<WebView>(R.id.webView) ?: return
        val pageUrl = when (key) {
            "user_agreement",
            "detailed_list_agreement",
            "privacy_agreement",
            "sdk_list_agreement" -> MmkvUtils.getString(key)
            else -> null
        }
        // An unknown key or an unsaved address both fall back.
        if (pageUrl.isNullOrEmpty()) {
            wv.loadUrl("https://error/")
        } else {
            wv.loadUrl(pageUrl)
        }
    }

    private fun loadIntentData() {
        intent.extras?.let {
            readExtras(it)
        }
        initPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val settings = findViewById<WebView>(R.id.webView).settings
        settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient
        findViewById<WebView>(R.id.webView).webChromeClient = webChromeClient

        // Together with the clears below, each opening starts without cache, form data, history or
        // cookies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).clearFormData()
        findViewById<WebView>(R.id.webView).clearHistory()
        // CookieManager is app-wide, so cookies of every WebView are removed.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.displayZoomControls = true
        settings.defaultFontSize = 12
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
    }


    private fun onBackClick(v: View) {
        finish()
    }
}
