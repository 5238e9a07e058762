/*
 * Opens SendResultActivity with a list of TransferProgress rows and checks the state line, the
 * failure summary built from the shortfall of each kind, the list of arrived items, and that the
 * done button closes the screen.
 */
package com.app.clean.ui

import com.app.core.tap
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery.picker.model.TransferProgress
import app.permission.storagePermissions
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendResultActivityTest {

    private fun result(vararg rows: TransferProgress): SendResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SendResultActivity::class.java)
            .putExtra("transmitInfo", arrayListOf(*rows))
        return Robolectric.buildActivity(SendResultActivity::class.java, intent).setup().get()
    }

    /**
     * success is set explicitly after construction, whatever the constructor does with its second
     * argument.
     */
    private fun sent(type: Int, success: Int, total: Int) = TransferProgress(type, success, total).apply { this.success = success }

    @Test
    fun partlySentNamesTheFailuresAndListsWhatArrived() {
        // Photos at 7 of 10 leave 3 failed, and kind 6 at 0 of 3 leaves 3 failed contacts. The
        // summary names both shortfalls. Only the photo row has arrivals, so the list has one row,
        // showing 7.
        val screen = result(sent(1, 7, 10), sent(6, 0, 3))
        assertEquals("部分发送成功", text(screen, R.id.tv_state))
        assertEquals("其中有3张图片、3个联系人、发送失败", text(screen, R.id.tv_info))
        val list = screen.findViewById<RecyclerView>(R.id.rc_list)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("7张", row(list, 0).findViewById<android.widget.TextView>(R.id.tv_count).text.toString())
    }

    @Test
    fun allSentHidesTheFailureLineAndDoneCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storagePermissions())
        val screen = result(sent(2, 1, 1), sent(5, 2, 2))
        assertEquals("全部发送成功", text(screen, R.id.tv_state))
        // With every kind fully sent, the failure line is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_info).visibility)
        tap(screen.findViewById(R.id.tv_commit))
        assertTrue(screen.isFinishing)
    }
}
