/*
 * TransferResultActivity takes its state text and icon from the received counts: nothing received
 * gives the failure state, and everything received gives full success.
 */
package com.app.clean.ui

import android.content.Intent
import app.gallery.picker.model.TransferProgress
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.widget.AppCompatImageView

@RunWith(RobolectricTestRunner::class)
class TransferResultActivityTest {

    private fun result(vararg rows: TransferProgress) = Robolectric.buildActivity(TransferResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransferResultActivity::class.java).putExtra("transmitInfo", arrayListOf(*rows))).setup().get()

    /**
     * received is set explicitly after construction.
     */
    private fun received(type: Int, received: Int, total: Int) = TransferProgress(type, received, total).apply { this.received = received }

    @Test
    fun theStateFollowsWhatArrived() {
        val none = result(received(1, 0, 2))
        assertEquals("接收失败", text(none, R.id.tv_state))
        // The icon is checked by the resource id its drawable was created from.
        assertEquals(2131492980, shadowOf(none.findViewById<AppCompatImageView>(R.id.im_state).drawable).createdFromResId)

        val all = result(received(1, 2, 2), received(3, 1, 1))
        assertEquals("全部接收成功", text(all, R.id.tv_state))
        assertEquals(2131492963, shadowOf(all.findViewById<AppCompatImageView>(R.id.im_state).drawable).createdFromResId)
    }
}
