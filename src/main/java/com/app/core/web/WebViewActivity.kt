/*
 * Shows a web page under a title bar with a back button. initData reads the "url" and "title"
 * extras from the launching intent, then initView pads the top bar below the status bar, sets up
 * the WebView, loads the URL and shows the title. Once the page reports its own title, the chrome
 * client replaces the intent's title with it. The WebView is looked up by id at each use rather
 * than kept in a field.
 */
package com.app.core.web

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.MmkvUtils
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.BuildConfig
import com.zj.synchronization.gstbzs.R

class WebViewActivity : BaseActivity() {
    var pageTitle: String? = null
    var url: String? = null
    /**
     * Runs whenever the page reports its title, so the page's title overrides the one passed in
     * the intent.
     */
    val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, s: String?) {
            super.onReceivedTitle(view, s)
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = s
        }
    }
    val webClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // Reject pages whose certificate cannot be verified
            handler.cancel()
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears child views before destroying the WebView; an exception from either call is
        // swallowed so teardown still completes.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The back key closes the screen rather than stepping back through the WebView's
            // history.
            KeyEvent.KEYCODE_BACK -> finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers, which are shared by every WebView in the
        // process, before this view resumes.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun initView(bundle: Bundle?) {
        MmkvUtils.put("is_weather", true)
        MmkvUtils.put("isFirst", true)
    }

    override fun initData() {
        // Extras must be read before initView, because initView loads url and shows pageTitle;
        // with no extras both stay null and nothing is loaded.
        intent.extras?.also { readExtras(it) }
        initView()
    }

    @SuppressLint("JavascriptInterface")
    fun initWebView() {
        val webSetting = findViewById<WebView>(R.id.webView).settings
        webSetting.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = webClient
            webChromeClient = chromeClient
        }
        webSetting.apply {
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(true)
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            displayZoomControls = true
            defaultFontSize = 12
        }
        // Remote debugging of the page is for debug builds only.
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Each setup starts with empty cache, form data and history, and LOAD_NO_CACHE above keeps
        // pages from being served from cache.
        findViewById<WebView>(R.id.webView).apply {
            clearCache(true)
            clearFormData()
            clearHistory()
        }
        // A null callback means nothing is told when removal finishes; flush then persists the
        // cookie store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    fun initView() {
        StatusBarHelper.setStatusBarPadding(
            this,
            findViewById<RelativeLayout>(R.id.rl_top)
        )
        StatusBarHelper.setStatusBarDark(this, true)
        initWebView()
        // A null or empty url skips loading and leaves a blank page.
        url.takeIf { !it.isNullOrEmpty() }?.also {
            findViewById<WebView>(R.id.webView).loadUrl(it)
        }
        pageTitle.takeIf { !TextUtils.isEmpty(pageTitle) }?.also {
            findViewById<TextView>(R.id.tv_title).text = pageTitle
        }
        bindBackButton()
    }

    fun readExtras(extras: Bundle) {
        // Missing keys default to "", which initView treats the same as null.
        url = extras.getString("url", "")
        pageTitle = extras.getString("title", "")
    }

    fun bindBackButton() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    // Layout resource of this screen
    override fun getLayoutId(): Int {
        return 2131427407
    }

}
