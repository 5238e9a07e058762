/*
 * Drives the diary tab of MainActivity under Robolectric: opening the tab shows today's date in
 * four views, entries written through DiaryDetailActivity end up in DiaryStore and can still be
 * read after MMKV is initialised again, and the calendar screen lists them. The write helper works
 * through the whole detail screen in order: tap write, fill title and content, open and pick a
 * weather, open and pick a feel, then save. The limit test puts five entries for today straight
 * into DiaryStore before the tab opens, so the next attempt meets the cap.
 */
package com.app.core.adapter

import com.app.core.tap
import android.view.View
import android.widget.EditText
import app.ui.dialog2.DiaryStore
import com.app.core.MainActivity
import com.tencent.mmkv.MMKV
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarFragmentTest {

    @Before
    fun setUp() = agreeAndGrant()

    private fun openDiaryTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_two).performClick()
        // Runs the work that the tab switch posted to the main looper before callers read any
        // views.
        idle()
        return main
    }

    private fun write(main: MainActivity, title: String, content: String, weather: Int, feel: Int) {
        tap(main.findViewById(R.id.tv_write_rj))
        val detail = started(main, DiaryDetailActivity::class.java)
        detail.findViewById<EditText>(R.id.et_title).setText(title)
        detail.findViewById<EditText>(R.id.et_content).setText(content)
        detail.findViewById<View>(R.id.ll_select_weather).performClick()
        idle()
        // Weather and feel both show their choices in a grid with the id rcv_weather, and pick
        // reads whichever dialog was shown last, so each pick must come straight after its own
        // open click and idle.
        pick(R.id.rcv_weather, weather)
        detail.findViewById<View>(R.id.ll_select_feel).performClick()
        idle()
        pick(R.id.rcv_weather, feel)
        tap(detail.findViewById(R.id.iv_save))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun showsTodayAndWritesEntriesThatSurviveARestart() {
        val main = openDiaryTab()
        val (y, m, d) = today()
        assertEquals("/${m}月", main.text(R.id.tv_date))
        assertEquals("$d", main.text(R.id.tv_date1))
        assertEquals("${y}年${m}月${d}日", main.text(R.id.tv_nyr))
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4 - 1 = 3,
        // which picks the fourth character of the string.
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        assertEquals("星期" + "日一二三四五六"[weekday], main.text(R.id.tv_week))

        // Both writes go through the same tab, so both entries fall on today; the asserts below
        // fix which title each grid position stands for.
        write(main, "早上", "出门散步，空气很好", weather = 1, feel = 0)
        write(main, "晚上", "读完了一本书", weather = 3, feel = 3)

        MMKV.initialize(RuntimeEnvironment.getApplication())
        val entries = DiaryStore.getAll()
        assertEquals(listOf("早上", "晚上"), entries.map { it.title })
        assertEquals(listOf("出门散步，空气很好", "读完了一本书"), entries.map { it.content })
        assertEquals(listOf("多云", "小雨"), entries.map { it.weather!!.title })
        assertEquals(listOf("开心", "幸福"), entries.map { it.feel!!.title })
        assertNotEquals(entries[0].id, entries[1].id)
        // contentEquals compares the [year, month, day] arrays element by element.
        entries.forEach { assertTrue(it.date!!.contentEquals(today())) }

        tap(main.findViewById(R.id.iv_cal))
        val calendar = started(main, DiaryCalendarActivity::class.java)
        assertEquals(2, (calendar.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_diary).adapter as DiaryEntryAdapter).data.size)
    }

    @Test
    fun sixthEntryOfTheDayIsRefused() {
        repeat(5) { stored(it + 1, today()) }
        val main = openDiaryTab()
        tap(main.findViewById(R.id.tv_write_rj))
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
