/*
 * Tests CookbookListFragment in MainActivity's third tab. It covers the empty state, adding,
 * editing and deleting through CookbookEditDialog and ConfirmDialog, the checks that refuse a
 * save, the id counter kept under cookbook_id, replacement by title, and the isFirst2 guide flag.
 * stored initialises MMKV again before reading CookbookRepository, so each check reads what a new
 * start would read. Rows are reached by laying out the RecyclerView first, and the edit dialog is
 * taken as whichever dialog was shown last.
 */
package com.lornerix.ui

import com.app.core.tap
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cookbook.Cookbook
import app.cookbook.CookbookRepository
import app.cookbook.ConfirmDialog
import app.cookbook.ui.dialog.CookbookEditDialog
import app.core.AgreementStore
import app.util.DateUtils
import app.util.MmkvUtils
import com.app.core.MainActivity
import com.tencent.mmkv.MMKV
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CookbookListFragmentTest {

    @Before
    fun agree() = AgreementStore.setAgreed(true)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks [view] past the app's 500 ms click debounce. */
    private fun openTab(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        // Returns the root view of the first fragment of that type, after idle has let the tab
        // switch run.
        return main.supportFragmentManager.fragments.first { it is CookbookListFragment }.requireView()
    }

    /** Lays out [list] and returns its row at [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Laid out at 1080 by 4000 px so that view holders exist; a row beyond that height has
        // none, and the !! then throws.
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun titles(tab: View): List<String> {
        val list = tab.findViewById<RecyclerView>(R.id.rv_cookbook)
        // Each row is reached through its own layout pass, and the titles come back in adapter
        // order.
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    /**
     * The cast fails if the dialog shown last is not the edit dialog.
     */
    private fun editDialog() = ShadowDialog.getLatestDialog() as CookbookEditDialog

    private fun fillStep(dialog: Dialog, position: Int, title: String, content: String) {
        val step = row(dialog.findViewById(R.id.rv_cookbook), position)
        step.findViewById<EditText>(R.id.edt_step_title).setText(title)
        step.findViewById<EditText>(R.id.edt_step_content).setText(content)
    }

    /** Adds a cookbook through iv_add with one step per pair of [steps]. */
    private fun add(tab: View, title: String, vararg steps: Pair<String, String>) {
        tap(tab.findViewById(R.id.iv_add))
        val dialog = editDialog()
        dialog.findViewById<EditText>(R.id.edt_title).setText(title)
        // The dialog opens with one step row, and each later pair first taps the dialog's iv_add;
        // two pairs therefore run fill 0, add, fill 1.
        steps.forEachIndexed { i, (t, c) ->
            if (i > 0) tap(dialog.findViewById(R.id.iv_add))
            fillStep(dialog, i, t, c)
        }
        tap(dialog.findViewById(R.id.tv_save))
        // A dialog that is no longer showing means the save went through.
        assertFalse(dialog.isShowing)
    }

    private fun stored(): List<Cookbook> {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        return CookbookRepository.getRecipes()
    }

    @Test
    fun emptyTabShowsTimeAndPlaceholder() {
        val tab = openTab()
        val time = tab.findViewById<TextView>(R.id.tv_time).text.toString()
        // The shown text is used as the failure message; only the prefix with today's date is
        // compared, since more text may follow it.
        assertTrue(time, time.startsWith("时间：" + DateUtils.format(Date(), "yyyy-MM-dd")))
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.rv_cookbook).visibility)
    }

    @Test
    fun addEditAndDeleteSurviveARestart() {
        val tab = openTab()
        add(tab, "番茄炒蛋", "备料" to "番茄切块，鸡蛋打散", "翻炒" to "先炒蛋再炒番茄")
        add(tab, "清蒸鱼", "处理" to "鱼洗净划刀", "蒸" to "大火蒸八分钟")
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(listOf("番茄炒蛋", "清蒸鱼"), titles(tab))
        val first = stored()[0]
        assertEquals(R.mipmap.ic_cookbook_cover, first.cover)
        // name and count hold each step's title and content.
        assertEquals(listOf("备料" to "番茄切块，鸡蛋打散", "翻炒" to "先炒蛋再炒番茄"), first.steps!!.map { it.name to it.count })

        // Edit the first one's title; its steps, id and cover stay.
        val list = tab.findViewById<RecyclerView>(R.id.rv_cookbook)
        row(list, 0).findViewById<View>(R.id.iv_set).performClick()
        idle()
        val edit = editDialog()
        assertEquals("番茄炒蛋", edit.findViewById<EditText>(R.id.edt_title).text.toString())
        // Counts are characters over a limit of 12: 番茄炒蛋 gives 4/12 and 西红柿炒鸡蛋 gives 6/12.
        assertEquals("4/12", edit.findViewById<TextView>(R.id.tv_title_count).text.toString())
        edit.findViewById<EditText>(R.id.edt_title).setText("西红柿炒鸡蛋")
        assertEquals("6/12", edit.findViewById<TextView>(R.id.tv_title_count).text.toString())
        tap(edit.findViewById(R.id.tv_save))
        assertEquals(listOf("西红柿炒鸡蛋", "清蒸鱼"), titles(tab))
        val edited = stored()[0]
        assertEquals(first.id, edited.id)
        assertEquals(first.cover, edited.cover)
        assertEquals(2, edited.steps!!.size)

        // Delete the second: cancelled once, then confirmed.
        row(list, 1).findViewById<View>(R.id.iv_delete).performClick()
        idle()
        // Cancel keeps both cookbooks; only tv_sure in the ConfirmDialog removes the second one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel))
        assertEquals(2, stored().size)
        row(list, 1).findViewById<View>(R.id.iv_delete).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm is ConfirmDialog)
        tap(confirm.findViewById(R.id.tv_sure))
        assertEquals(listOf("西红柿炒鸡蛋"), titles(tab))

        // A new start reads the store again.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertEquals(listOf("西红柿炒鸡蛋"), titles(openTab()))
    }

    @Test
    fun saveRefusesAMissingTitleOrStep() {
        val tab = openTab()
        tap(tab.findViewById(R.id.iv_add))
        val dialog = editDialog()
        // An empty title is refused first; after that, a step with no content and then no step at
        // all each give the same toast.
        tap(dialog.findViewById(R.id.tv_save))
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edt_title).setText("凉拌黄瓜")
        fillStep(dialog, 0, "拍黄瓜", "")
        tap(dialog.findViewById(R.id.tv_save))
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        // Deleting the only step leaves none, which is refused too.
        row(dialog.findViewById(R.id.rv_cookbook), 0).findViewById<View>(R.id.iv_delete).performClick()
        idle()
        // Reset so the assertion reads the toast from this save, not the one left over from the
        // save before.
        ShadowToast.reset()
        tap(dialog.findViewById(R.id.tv_save))
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(0, stored().size)
        // Refused saves store nothing and leave the counter at 0.
        assertEquals(0, MmkvUtils.getInt("cookbook_id"))

        // Closing keeps nothing either.
        tap(dialog.findViewById(R.id.iv_close))
        // iv_close closes the dialog without saving, so the empty placeholder is still shown.
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ll_empty).visibility)
    }

    @Test
    fun newCookbooksTakeTheNextIdAndASameTitleReplaces() {
        val tab = openTab()
        add(tab, "白粥", "煮" to "小火一小时")
        add(tab, "红烧肉", "炖" to "小火四十分钟")
        // Editing the first must not wind the id counter back.
        row(tab.findViewById(R.id.rv_cookbook), 0).findViewById<View>(R.id.iv_set).performClick()
        idle()
        val edit = editDialog()
        val step = row(edit.findViewById(R.id.rv_cookbook), 0)
        // Ticking the first step's radio button and saving sets its flag, and the add that follows
        // still takes id 3.
        step.findViewById<RadioButton>(R.id.rb_select).performClick()
        idle()
        tap(edit.findViewById(R.id.tv_save))
        assertTrue(stored()[0].steps!![0].flag)
        add(tab, "炒青菜", "炒" to "大火快炒")
        assertEquals(listOf(1, 2, 3), stored().map { it.id })

        // A cookbook saved under a title already kept replaces that one.
        add(tab, "白粥", "煮" to "加水再煮")
        // Saving the same title again removes the older cookbook with id 1 and puts the new one,
        // with its new step, at the end.
        assertEquals(listOf("红烧肉", "炒青菜", "白粥"), stored().map { it.title })
        assertEquals("加水再煮", stored()[2].steps!![0].count)
    }

    @Test
    fun hidingTheTabArmsTheGuideForTheNextResume() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.ll_three).performClick()
        idle()
        // Switching to the first tab hides the cookbook tab and sets isFirst2; coming back and
        // resuming the activity clears the flag again.
        main.get().findViewById<View>(R.id.ll_one).performClick()
        idle()
        assertTrue(MmkvUtils.getBoolean("isFirst2"))
        main.get().findViewById<View>(R.id.ll_three).performClick()
        idle()
        main.pause().resume()
        idle()
        assertFalse(MmkvUtils.getBoolean("isFirst2"))
    }
}
