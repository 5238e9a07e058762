/*
 * Opens CollapsibleInfoActivity and clicks section titles, then checks which content views are
 * shown and which state icon the first section has.
 */
package com.app.clean.ui

import android.view.View
import android.widget.ImageView
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollapsibleInfoActivityTest {

    @Test
    fun eachSectionOpensAndClosesOnItsTitle() {
        val help = Robolectric.buildActivity(CollapsibleInfoActivity::class.java).setup().get()
        val one = help.findViewById<View>(R.id.ll_one_content)
        val two = help.findViewById<View>(R.id.tv_two_content)
        // Opening the first section shows its content and sets its icon to hjx, while the second
        // section stays closed.
        help.findViewById<View>(R.id.rl_one_title).performClick()
        assertEquals(View.VISIBLE, one.visibility)
        assertEquals(R.mipmap.hjx, shadowOf(help.findViewById<ImageView>(R.id.im_one_state).drawable).createdFromResId)
        assertEquals(View.GONE, two.visibility)
        // Opening the second section and then clicking the first title again closes only the first
        // section. This shows that the sections toggle independently and are not an accordion.
        help.findViewById<View>(R.id.rl_two_title).performClick()
        help.findViewById<View>(R.id.rl_one_title).performClick()
        assertEquals(View.GONE, one.visibility)
        assertEquals(View.VISIBLE, two.visibility)
    }
}
