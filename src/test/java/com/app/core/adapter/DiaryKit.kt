/*
 * Shared helpers for the diary tests: setting consent and permissions, running the main looper,
 * getting today's date, seeding DiaryStore, following a started activity, reading text, and
 * reaching rows of RecyclerViews in screens and dialogs. The usual chain is a click, then idle,
 * then started or pick.
 */
package com.app.core.adapter

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AgreementStore
import app.permission.storagePermissions
import app.ui.dialog2.DiaryEntry
import app.ui.dialog2.DiaryStore
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

fun agreeAndGrant() {
    AgreementStore.setAgreed(true)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storagePermissions())
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun today(): IntArray = Calendar.getInstance().let {
    // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1, and the array reads [year, 1 to
    // 12, day].
    intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
}

/**
 * Saves the entry at once and returns it, so callers can change it and save it again; id 3 gives
 * the title 标题3 and, by default, the content 内容3.
 */
fun stored(id: Int, date: IntArray, content: String = "内容$id") =
    DiaryEntry(id = id, date = date, title = "标题$id", content = content).also { DiaryStore.save(it) }

/** The activity [from] started, which must be a [cls], created and shown. */
fun <T : Activity> started(from: Activity, cls: Class<T>): T {
    // nextStartedActivity takes the oldest recorded start off the queue, so each start can be
    // followed only once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    // Built from the same intent, so its extras reach the new activity.
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = text(window.decorView, id)

/** The first view under [root] that shows [s]. */
fun viewWithText(root: View, s: String): View? {
    if (root is TextView && root.text.toString() == s) return root
    // Searches depth first, taking children in index order, and returns the first match.
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), s)?.let { return it }
    return null
}

/** Lays out [list] and returns its row at [position]. */
fun row(list: RecyclerView, position: Int): View {
    // Measured at 1080 by 4000 px so that view holders exist; a position laid out beyond that
    // height has no holder, and the !! then throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps item [position] of the grid [listId] in the dialog shown last. */
fun pick(listId: Int, position: Int): Dialog {
    // The grid must belong to the dialog shown last, so the picker has to be opened right before
    // this call.
    val dialog = ShadowDialog.getLatestDialog()
    row(dialog.findViewById(listId), position).performClick()
    idle()
    return dialog
}
