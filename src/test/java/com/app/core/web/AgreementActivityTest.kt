/*
 * Tests the two web screens, with a backend stub held by BackendRule. AgreementActivity treats its
 * url extra as a key into MmkvUtils and loads the address stored under it: with type 0 it first
 * fetches the agreement list again, while other types load the stored address at once.
 * WebViewActivity loads the url extra itself and shows the title extra.
 */
package com.app.core.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.util.MmkvUtils
import com.app.core.waitFor
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.app.core.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {
    @get:Rule
    val backend = BackendRule()

    private fun <T : Activity> open(page: Class<T>, url: String, type: Int = 0) = Robolectric.buildActivity(page,
        Intent().putExtra("url", url).putExtra("title", "隐私协议").putExtra("type", type)).setup().get()

    private fun loaded(activity: Activity) = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun typeZeroFetchesTheListAgainThenLoadsTheStoredPage() {
        MmkvUtils.put("user_agreement", "https://agreements.example/old.html")
        val page = open(AgreementActivity::class.java, "user_agreement")
        waitFor { loaded(page) != null }
        // The old stored address has been replaced by the fetched one, and loading happens only
        // after the fetch, which is why the test waits.
        assertEquals(backend.stub.baseUrl() + "protocol/user_agreement.html", loaded(page))
    }

    @Test
    fun otherTypesLoadTheStoredPageAndAFailedFetchShowsTheErrorPage() {
        MmkvUtils.put("sdk_list_agreement", "https://agreements.example/sdk.html")
        // Type 1 loads without fetching, so no waiting is needed.
        assertEquals("https://agreements.example/sdk.html", loaded(open(AgreementActivity::class.java, "sdk_list_agreement", 1)))
        backend.stub.stop()
        val page = open(AgreementActivity::class.java, "privacy_agreement")
        waitFor { loaded(page) != null }
        // With the stub stopped, the type 0 fetch fails and the error page is loaded.
        assertEquals("https://error/", loaded(page))
    }

    @Test
    fun webViewActivityLoadsTheUrlUnderTheGivenTitleAndBackCloses() {
        val page = open(WebViewActivity::class.java, backend.stub.baseUrl() + "protocol/privacy_agreement.html")
        assertEquals(backend.stub.baseUrl() + "protocol/privacy_agreement.html", loaded(page))
        assertEquals("隐私协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }
}
