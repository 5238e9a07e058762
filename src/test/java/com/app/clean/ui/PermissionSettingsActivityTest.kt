/*
 * Starts PermissionSettingsActivity with only storage granted, then asks for permissions twice. A
 * refusal leaves the screen open with a toast and a dialog. Granting moves on to ScanActivity and
 * finishes the screen.
 */
package com.app.clean.ui

import com.app.core.tap
import android.widget.TextView
import app.permission.dialog.PermissionDialog
import app.permission.storagePermissions
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun refusedItStaysAndSaysSoThenGrantedItGoesOnToTheScan() {
        // Granting only storage leaves the contacts permission shown as off.
        shadowOf(app).grantPermissions(*storagePermissions())
        val screen = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup().get()
        assertEquals("已开启", text(screen, R.id.tv_storage_state))
        assertEquals("未开启", text(screen, R.id.tv_contact_state))

        tap(screen.findViewById(R.id.tv_open))
        // Denying the request must not close the screen.
        answerPermissions(screen, false)
        assertEquals("未开启全部权限，无法接收文件", ShadowToast.getTextOfLatestToast())
        // The dialog leads to the settings page for the contacts, the first one missing.
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        // The dialog points to the contacts entry in the settings page.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_lose_permissions_details).text.contains("【权限】>【通讯录】"))
        dialog.dismiss()
        assertFalse(screen.isFinishing)

        tap(screen.findViewById(R.id.tv_open))
        // On the second try every request is granted, ScanActivity is expected next, and the
        // screen finishes.
        answerPermissions(screen, true)
        Started().next(ScanActivity::class.java)
        assertTrue(screen.isFinishing)
    }
}
