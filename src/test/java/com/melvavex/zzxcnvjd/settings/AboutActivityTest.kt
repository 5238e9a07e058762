/*
 * Robolectric test of the about screen. It builds the activity through its full start-up, checks
 * the shown version text, then clicks back and expects the activity to finish.
 */
package com.melvavex.zzxcnvjd.settings

import android.widget.TextView
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun showsTheVersionAndBackCloses() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The text must match exactly, including the capital V before the version name.
        assertEquals("V1.0.1", activity.findViewById<TextView>(R.id.tv_version).text)
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
