/*
 * Tests SplashActivity started with a launcher intent. BackendStub's base URL is passed in through
 * the app.api.host system property, which is removed after each test. The tests cover the consent
 * dialog, where disagreeing closes the splash and stores nothing and agreeing stores consent and
 * opens MainActivity after three seconds of looper time. They also cover skipping the dialog once
 * consent is stored, cancelling the jump when the screen is destroyed, the links in the agreement
 * text, and where the agreement URLs stored through MmkvUtils come from.
 */
package com.app.core.splash

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.view.KeyEvent
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.core.AgreementStore
import app.net.stub.BackendStub
import app.permission.core.base.common.tip.PermissionTipConfig
import app.util.MmkvUtils
import com.app.core.MainActivity
import com.app.core.web.AgreementActivity
import com.elrivia.sssjzkx.MainApplication
import com.app.core.waitFor
import com.ui.viewmodel.FeedbackViewModel
import com.zj.synchronization.gstbzs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own stub before anything
     * is launched.
     */
    private val stub = BackendStub.start().also { System.setProperty("app.api.host", it.baseUrl()) }

    @After
    fun tearDown() {
        stub.stop()
        System.clearProperty("app.api.host")
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    /**
     * idleFor moves the main looper's clock forward and runs only the tasks due within that span,
     * so 2 s and then 1 s bracket the delayed jump.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun appStartWiresKoinTheTipAndTheChannel() {
        assertNotNull(GlobalContext.get().get<FeedbackViewModel>())
        assertNotNull(PermissionTipConfig.provider)
        assertEquals("", MmkvUtils.getString("cpt_chl"))
    }

    @Test
    fun firstStartAsksAndDisagreeLeaves() {
        val splash = launch().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎使用互传", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.isAgreed())
        // A new start asks again.
        launch()
        // A second launch builds a new dialog and shows it, since the disagreement was not stored.
        assertTrue(ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun agreeStoresConsentAndOpensMainAfterThreeSeconds() {
        val splash = launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_agree).performClick()
        assertTrue(AgreementStore.isAgreed())
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.iv_ani).visibility)
        // Back is swallowed while the animation plays.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        idle(2)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(1)
        // Nothing has started after 2 s, the main screen has started after 3 s in all, and the
        // splash finishes along with it.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterStartSkipsTheDialogAndLeavingEarlyCancelsTheJump() {
        AgreementStore.setAgreed(true)
        val controller = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // The splash is destroyed before the delay passes, so idling the full 3 s afterwards must
        // start nothing.
        controller.pause().stop().destroy()
        idle(3)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun dialogLinksOpenTheAgreementPages() {
        val splash = launch().get()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement).text as Spanned
        // The spans come back in the order the assertion lists, with the privacy link first.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("《隐私政策》", "《用户服务协议》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links[0].onClick(View(splash))
        // This start is read from the application's shadow, not from the splash's.
        val intent = shadowOf(MainApplication.getInstance()).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, intent.component!!.className)
        // The url extra holds a storage key, not an address; AgreementActivity resolves it through
        // MmkvUtils, as AgreementActivityTest shows.
        assertEquals(listOf("privacy_agreement", "隐私协议", 1),
            listOf(intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getIntExtra("type", 0)))
    }

    @Test
    fun baiduChannelStoresFixedUrls() {
        val app = MainApplication.getInstance()
        // The channel meta-data is set on the package info before launch, so the splash reads the
        // test's value; both stored URLs are then checked straight after launch, without waiting.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "baidu_1") }
        launch()
        assertTrue(MmkvUtils.getString("privacy_agreement")!!.startsWith("https://agreements.example/"))
        assertTrue(MmkvUtils.getString("detailed_list_agreement")!!.startsWith("https://agreements.example/"))
    }

    @Test
    fun otherChannelsFetchTheUrlsFromTheBackend() {
        launch()
        // These URLs arrive from the backend after launch, so the test polls until
        // sdk_list_agreement is stored and then reads the other keys, which hold the stub's base
        // URL plus a path.
        waitFor { MmkvUtils.getString("sdk_list_agreement") != null }
        assertEquals(stub.baseUrl() + "protocol/privacy_agreement.html", MmkvUtils.getString("privacy_agreement"))
        assertEquals(stub.baseUrl() + "protocol/user_agreement.html", MmkvUtils.getString("user_agreement"))
    }
}
