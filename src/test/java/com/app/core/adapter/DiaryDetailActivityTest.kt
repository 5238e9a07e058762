/*
 * Tests DiaryDetailActivity as reached from DiaryCalendarActivity: stored entries open read-only
 * until tv_edit is tapped, iv_add opens a blank entry, and saving, deleting and leaving each
 * follow the paths checked here. Each helper that opens a screen ends in started, which builds the
 * detail screen from the intent the calendar fired, so each such tap must be followed by exactly
 * one started. listed reads the contents held by the calendar's adapter, which is how the tests
 * see that the calendar reloaded after the detail screen closed.
 */
package com.app.core.adapter

import com.app.core.tap
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog2.ChoiceItem
import app.ui.dialog2.DiaryStore
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiaryDetailActivityTest {

    @Before
    fun setUp() = agreeAndGrant()

    private fun calendar() = Robolectric.buildActivity(DiaryCalendarActivity::class.java).setup().get()

    /** Opens the calendar's entry at [position]. */
    private fun openEntry(calendar: DiaryCalendarActivity, position: Int): DiaryDetailActivity {
        // row measures and lays out the list first, because a RecyclerView has no row views before
        // layout.
        row(calendar.findViewById(R.id.rcv_diary), position).performClick()
        idle()
        return started(calendar, DiaryDetailActivity::class.java)
    }

    private fun newEntry(calendar: DiaryCalendarActivity): DiaryDetailActivity {
        tap(calendar.findViewById(R.id.iv_add))
        return started(calendar, DiaryDetailActivity::class.java)
    }

    private fun listed(calendar: DiaryCalendarActivity) =
        (calendar.findViewById<RecyclerView>(R.id.rcv_diary).adapter as DiaryEntryAdapter).data.map { it.content }

    @Test
    fun existingEntryOpensReadOnlyAndSavesItsEdit() {
        // stored saves entry 1, and apply saves it a second time with a weather choice; the
        // single() below shows that this leaves one entry. The number is a resource id, used as it
        // stands.
        stored(1, today()).apply { weather = ChoiceItem(2131492930, "多云"); DiaryStore.save(this) }
        val calendar = calendar()
        val detail = openEntry(calendar, 0)
        val title = detail.findViewById<EditText>(R.id.et_title)
        assertEquals("标题1", title.text.toString())
        assertFalse(title.isEnabled)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.iv_save).visibility)
        assertEquals("多云", detail.text(R.id.tv_add_weather))
        assertEquals("幸福", detail.text(R.id.tv_add_feel))

        // The edit label is found by its text. Its width drops to 0 only after idle lets layout
        // run, while the title's enabled state changes as soon as the click happens.
        val editWord = viewWithText(detail.window.decorView, "编辑")!!
        assertTrue(editWord.width > 0)
        detail.findViewById<View>(R.id.tv_edit).performClick()
        assertTrue(title.isEnabled)
        idle()
        assertEquals(0, editWord.width)
        detail.findViewById<EditText>(R.id.et_content).setText("改过的内容")
        detail.findViewById<View>(R.id.ll_img).performClick()
        idle()
        pick(R.id.rcv_image, 2)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.iv_select).visibility)
        tap(detail.findViewById(R.id.iv_save))

        assertTrue(detail.isFinishing)
        val saved = DiaryStore.getAll().single()
        // The edit keeps id 1 and adds no new entry, and the calendar list shows the new content
        // once the detail screen has finished.
        assertEquals(1, saved.id)
        assertEquals("改过的内容", saved.content)
        assertEquals(2131492884, saved.image!!.imageRes)
        assertEquals(listOf("改过的内容"), listed(calendar))
    }

    @Test
    fun editingAnOlderEntryKeepsNewIdsApart() {
        val calendar = calendar()
        fun write(detail: DiaryDetailActivity, content: String) {
            detail.findViewById<EditText>(R.id.et_title).setText("标题")
            detail.findViewById<EditText>(R.id.et_content).setText(content)
            tap(detail.findViewById(R.id.iv_save))
        }
        write(newEntry(calendar), "一")
        write(newEntry(calendar), "二")
        // The entry is looked up by its content, so the test does not depend on the calendar's
        // order.
        val older = openEntry(calendar, listed(calendar).indexOf("一"))
        older.findViewById<View>(R.id.tv_edit).performClick()
        write(older, "一改")
        write(newEntry(calendar), "三")
        assertEquals(mapOf(1 to "一改", 2 to "二", 3 to "三"), DiaryStore.getAll().associate { it.id to it.content })
    }

    @Test
    fun withoutItsEntryTheScreenCloses() {
        // A restarted process brings the screen back without the entry it was opened with.
        DiaryDetailActivity::class.java.getDeclaredField("diaryBean").apply { isAccessible = true }.set(null, null)
        assertTrue(Robolectric.buildActivity(DiaryDetailActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun deleteAsksFirst() {
        stored(1, today())
        stored(2, today())
        val calendar = calendar()
        val detail = openEntry(calendar, 0)
        detail.findViewById<View>(R.id.iv_delete).performClick()
        idle()
        // Cancel in the confirmation dialog keeps both entries; only tv_delete removes entry 1 and
        // closes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(2, DiaryStore.getAll().size)
        detail.findViewById<View>(R.id.iv_delete).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(detail.isFinishing)
        assertEquals(listOf(2), DiaryStore.getAll().map { it.id })
        assertEquals(listOf("内容2"), listed(calendar))
    }

    @Test
    fun leavingUnsavedTextAsks() {
        val calendar = calendar()
        val onlyTitle = newEntry(calendar)
        onlyTitle.findViewById<EditText>(R.id.et_title).setText("只有标题")
        // With only a title filled in, back closes the screen at once and shows no dialog.
        onlyTitle.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(onlyTitle.isFinishing)

        val both = newEntry(calendar)
        both.findViewById<EditText>(R.id.et_title).setText("标题")
        both.findViewById<EditText>(R.id.et_content).setText("内容")
        // With both fields filled, back shows a dialog and the screen stays open until tv_out is
        // tapped; nothing is stored either way.
        both.findViewById<View>(R.id.iv_back).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        assertFalse(both.isFinishing)
        confirm.findViewById<View>(R.id.tv_out).performClick()
        assertTrue(both.isFinishing)
        assertTrue(DiaryStore.getAll().isEmpty())
    }

    @Test
    fun saveIsEnabledOnlyWithTitleAndContent() {
        val detail = newEntry(calendar())
        val save = detail.findViewById<View>(R.id.iv_save)
        detail.findViewById<EditText>(R.id.et_title).setText("标题")
        assertFalse(save.isEnabled)
        // The counters read length/limit: the two-character title gives 2/20, and the content
        // counter has a limit of 800.
        assertEquals("2/20", detail.text(R.id.tv_title_number))
        detail.findViewById<EditText>(R.id.et_content).setText("内容")
        assertTrue(save.isEnabled)
        assertEquals("2/800", detail.text(R.id.tv_content_number))
    }
}
