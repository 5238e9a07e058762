/*
 * Tests DiaryCalendarActivity: the month header, the pager of month grids, the diary list of the
 * chosen day, and the add button that opens DiaryDetailActivity for that day. Entries are stored
 * beforehand for today and for a day last month, and each test opens a fresh activity.
 */
package com.app.core.adapter

import com.app.core.tap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.core.adapter.view.week.DiaryCalendarView
import com.app.core.adapter.view.week.RecyclePagerAdapter
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarActivityTest {

    @Before
    fun setUp() = agreeAndGrant()

    private fun open() = Robolectric.buildActivity(DiaryCalendarActivity::class.java).setup().get()

    /**
     * The entries the list adapter currently holds.
     */
    private fun entries(calendar: DiaryCalendarActivity) =
        (calendar.findViewById<RecyclerView>(R.id.rcv_diary).adapter as DiaryEntryAdapter).data

    /** The cell of [day] on the month page now shown, or null. */
    private fun dayCell(calendar: DiaryCalendarActivity, day: Int): View? {
        // The page is the view the pager adapter keeps at the current item. The day is found by
        // its cell text, so a month without that day gives null.
        val pager = calendar.findViewById<DiaryCalendarView>(R.id.calendarView)
        return viewWithText((pager.adapter as RecyclePagerAdapter).views[pager.currentItem], "$day")
    }

    /**
     * date[0] is the year and date[1] the month. January rolls back to December of the previous
     * year, for example [2024, 1] becomes [2023, 12].
     */
    private fun lastMonth(date: IntArray) =
        if (date[1] == 1) intArrayOf(date[0] - 1, 12) else intArrayOf(date[0], date[1] - 1)

    @Test
    fun monthsTurnAndADayListsItsEntries() {
        val now = today()
        val (py, pm) = lastMonth(now)
        // The 15-character text is shown as its first 12 characters plus "...".
        stored(1, now, content = "今天下午去公园看了樱花，很开心")
        stored(2, now)
        stored(3, intArrayOf(py, pm, 15))
        val calendar = open()
        assertEquals("${now[0]}年${now[1]}月", calendar.text(R.id.tv_solar))
        assertEquals(listOf(1, 2), entries(calendar).map { it.id })
        val first = row(calendar.findViewById(R.id.rcv_diary), 0)
        assertEquals("今天下午去公园看了樱花，...", text(first, R.id.tv_write_rj))
        assertEquals("晴天", text(first, R.id.tv_weather))
        assertEquals("幸福", text(first, R.id.tv_activityChoice))

        tap(calendar.findViewById(R.id.iv_left))
        assertEquals("${py}年${pm}月", calendar.text(R.id.tv_solar))
        // Day 15 of last month lists only entry 3.
        dayCell(calendar, 15)!!.performClick()
        assertEquals(listOf(3), entries(calendar).map { it.id })
        // Day 16 has no entries. The list then shows a single placeholder row, so row 0 still
        // exists.
        dayCell(calendar, 16)!!.performClick()
        assertEquals(0, entries(calendar).size)
        assertNotNull(viewWithText(row(calendar.findViewById(R.id.rcv_diary), 0), "暂无日记"))

        // With day 16 selected, adding opens the detail screen dated to that day and month.
        tap(calendar.findViewById(R.id.iv_add))
        val detail = started(calendar, DiaryDetailActivity::class.java)
        assertEquals("/${pm}月", detail.text(R.id.tv_date))
        assertEquals("16", detail.text(R.id.tv_date1))

        tap(calendar.findViewById(R.id.iv_right))
        assertEquals("${now[0]}年${now[1]}月", calendar.text(R.id.tv_solar))
    }

    @Test
    fun aFullDayRefusesAnotherEntryAndItsLastRowOpens() {
        // Five entries today is the daily limit: adding shows the toast and starts nothing.
        repeat(5) { stored(it + 1, today()) }
        val calendar = open()
        tap(calendar.findViewById(R.id.iv_add))
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(calendar).nextStartedActivity)

        // The page scrolls as a whole, so the fifth row comes into view and opens its entry.
        val list = calendar.findViewById<RecyclerView>(R.id.rcv_diary)
        // The list's grandparent is the NestedScrollView. Scrolling by its content height moves to
        // the bottom, which brings the fifth row on screen.
        val page = list.parent.parent as NestedScrollView
        page.scrollTo(0, page.getChildAt(0).height)
        idle()
        val fifth = list.findViewHolderForAdapterPosition(4)!!.itemView
        assertTrue(fifth.getGlobalVisibleRect(Rect()))
        fifth.performClick()
        idle()
        // The fifth row opens entry 5, whose title is checked on the detail screen.
        assertEquals("标题5", started(calendar, DiaryDetailActivity::class.java).findViewById<EditText>(R.id.et_title).text.toString())
    }

    @Test
    fun gridFollowsTheCalendar() {
        val calendar = open()
        val pager = calendar.findViewById<DiaryCalendarView>(R.id.calendarView)
        // The date is given as a year.month string, and refresh rebuilds the pages. February 2024
        // is a leap month, so day 29 exists.
        pager.setYearMonth("2024.2")
        pager.refresh()
        idle()
        assertNotNull(dayCell(calendar, 29))
        // Two steps back from February 2024 reach December 2023.
        tap(calendar.findViewById(R.id.iv_left))
        tap(calendar.findViewById(R.id.iv_left))
        assertEquals("2023年12月", calendar.text(R.id.tv_solar))
        pager.setYearMonth("2023.2")
        pager.refresh()
        idle()
        // February 2023 has no day 29.
        assertNull(dayCell(calendar, 29))
        pager.setYearMonth("2024.9")
        pager.refresh()
        idle()
        // 1 September 2024 is a Sunday: the first cell of the first row.
        val page = (pager.adapter as RecyclePagerAdapter).views[pager.currentItem]
        // The first child of the page is the first row, and that row's first cell holds day 1.
        assertEquals("1", ((page.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text)
    }
}
