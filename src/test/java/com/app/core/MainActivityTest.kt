package com.app.core

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Built on first use only, so aRestartKeepsOneFragmentPerTabAndShowsHome, which builds its own
     * controller, never creates it.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * The simple class names of the fragments now visible.
     */
    private fun shown() = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }

    /** Text colour and icon of each tab, in tab order. */
    private fun tabs() = listOf(R.id.tv_one to R.id.iv_one, R.id.tv_two to R.id.iv_two, R.id.tv_three to R.id.iv_three).map {
        // Each tab is reduced to its text colour and the resource id of its icon.
        main.findViewById<TextView>(it.first).currentTextColor to
            shadowOf(main.findViewById<ImageView>(it.second).drawable).createdFromResId
    }

    @Test
    fun tabsSwitchTheFragmentItsColourAndIcon() {
        val on = main.getColor(R.color.color_theme)
        val off = main.getColor(R.color.color_tv_bottom_no)
        // Home is the only visible fragment at start.
        assertEquals(listOf("HomeFragment2"), shown())
        main.findViewById<View>(R.id.ll_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("DiaryCalendarFragment"), shown())
        assertEquals(listOf(off to R.mipmap.icon_shouye_nol, on to R.mipmap.icon_xinqing_sel, off to R.mipmap.icon_caip_nol), tabs())
        main.findViewById<View>(R.id.ll_three).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CookbookListFragment"), shown())
        main.findViewById<View>(R.id.ll_one).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("HomeFragment2"), shown())
        assertEquals(listOf(on to R.mipmap.icon_shouye_sel, off to R.mipmap.icon_xinqing_nol, off to R.mipmap.icon_caip_nol), tabs())
        // Each fragment is made once and kept.
        assertEquals(3, main.supportFragmentManager.fragments.count { it.id == R.id.flyContent })
    }

    @Test
    fun aRestartKeepsOneFragmentPerTabAndShowsHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_two).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, home shows again even though tab two was chosen. Only the two tabs that
        // were opened have fragments, with none duplicated.
        controller.recreate()
        val again = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("HomeFragment2"), again.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName })
        assertEquals(2, again.supportFragmentManager.fragments.count { it.id == R.id.flyContent })
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        // The first press only shows the toast.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The app reads the wall clock, which the test cannot move.
        Thread.sleep(2100)
        // More than 2 s later, the press counts as a first press again: it shows a second toast
        // and does not leave.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // A press within 2 s of the previous one finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
