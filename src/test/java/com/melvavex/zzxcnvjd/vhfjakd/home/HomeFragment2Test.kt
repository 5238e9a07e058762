/*
 * Robolectric tests of the home screen shown in MainActivity. Without stored consent, the send and
 * settings buttons first show the consent dialog. With consent, the send and receive buttons check
 * storage and contacts permissions before starting their pages. home stores the consent flag
 * before building the activity, next pops the latest started intent, and grant gives the
 * application both permission groups.
 */
package com.melvavex.zzxcnvjd.vhfjakd.home

import com.app.core.tap
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.core.AgreementStore
import app.permission.contactPermissions
import app.permission.storagePermissions
import com.app.clean.ui.FileSendActivity
import com.app.clean.ui.PermissionSettingsActivity
import com.app.clean.ui.ScanActivity
import com.app.core.MainActivity
import com.app.core.web.AgreementActivity
import com.melvavex.zzxcnvjd.settings.SettingsActivity
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragment2Test {
    private fun home(agreed: Boolean): Activity {
        AgreementStore.setAgreed(agreed)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storagePermissions(), *contactPermissions())

    @Test
    fun withoutConsentEachButtonAsksFirst() {
        val main = home(false)
        tap(main.findViewById(R.id.im_fun_old))
        val declined = ShadowDialog.getLatestDialog()
        // Declining closes the dialog but neither exits the app nor stores consent, and no page
        // starts.
        declined.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(declined.isShowing || main.isFinishing || AgreementStore.isAgreed())
        assertNull(next(main))
        // A second tap builds a new dialog instead of showing the declined one again.
        tap(main.findViewById(R.id.im_fun_old))
        assertTrue(ShadowDialog.getLatestDialog() !== declined && ShadowDialog.getLatestDialog().isShowing)

        // The settings button also waits for consent; agreeing in the dialog both stores consent
        // and goes on to SettingsActivity.
        tap(main.findViewById(R.id.im_setting))
        assertNull(next(main))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_agree).performClick()
        assertTrue(AgreementStore.isAgreed())
        assertEquals(SettingsActivity::class.java.name, next(main)!!.component!!.className)
    }

    @Test
    fun receiveOpensTheScanOnlyWithStorageAndContacts() {
        val main = home(true)
        // Without permissions, the receive button opens PermissionSettingsActivity rather than
        // asking in a dialog.
        tap(main.findViewById(R.id.im_fun_new))
        assertEquals(PermissionSettingsActivity::class.java.name, next(main)!!.component!!.className)
        grant()
        tap(main.findViewById(R.id.im_fun_new))
        assertEquals(ScanActivity::class.java.name, next(main)!!.component!!.className)
    }

    @Test
    fun sendAsksForStorageAndContactsBeforeFileSend() {
        val main = home(true)
        // Without permissions, the send button shows a dialog naming both missing groups and
        // starts nothing.
        tap(main.findViewById(R.id.im_fun_old))
        assertNull(next(main))
        assertEquals("需要存储、通讯录权限才能继续",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_item_permission_details).text.toString())
        grant()
        tap(main.findViewById(R.id.im_fun_old))
        assertEquals(FileSendActivity::class.java.name, next(main)!!.component!!.className)
    }

    @Test
    fun recordLinkShowsTheIcpPageInTheAgreementPage() {
        val main = home(true)
        tap(main.findViewById(R.id.ll_beian))
        val intent = next(main)!!
        assertEquals(AgreementActivity::class.java.name, intent.component!!.className)
        // Opening the started intent shows that its url extra is loaded into the page's WebView.
        val page = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
