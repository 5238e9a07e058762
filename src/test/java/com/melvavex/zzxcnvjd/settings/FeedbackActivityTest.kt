/*
 * Robolectric tests of the feedback form, run against the local backend that BackendRule supplies.
 * They cover the type radio buttons, the input checks, the result of a send, the complaint title
 * and the contact dialog. Each test builds FeedbackActivity through setup(), fills both text
 * fields through fill and taps the commit view. It then reads the latest toast and what the
 * backend received. Tests that send use waitFor until the activity finishes, because the form only
 * closes once the backend has answered.
 */
package com.melvavex.zzxcnvjd.settings

import com.app.core.waitFor
import com.app.core.tap
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.app.core.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * Through backend.stub a test can read the feedback the backend received and can make sending
     * fail.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Sets both fields directly with setText; an empty phone is passed as an empty string.
     */
    private fun fill(activity: FeedbackActivity, idea: String, phone: String) {
        activity.findViewById<EditText>(R.id.et_idea).setText(idea)
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
    }

    @Test
    fun aValidFormReachesTheBackend() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.rb_ts))
        // Only the tapped button takes the highlight colour and the other three keep the plain
        // one; tapping rb_ts is also what makes the sent feedbackType 2.
        val colours = listOf(R.id.rb_jy, R.id.rb_ts, R.id.rb_gz, R.id.rb_qt)
            .map { activity.findViewById<RadioButton>(it).currentTextColor }
        // Colour literals above Int range are typed Long in Kotlin, so toInt() turns them into the
        // signed ARGB ints that currentTextColor returns.
        assertEquals(listOf(0xFF545481, 0xFF3A35FF, 0xFF545481, 0xFF545481).map { it.toInt() }, colours)
        // The idea has a space on each side, and the sent content below has both trimmed away.
        fill(activity, " 传输太慢 ", "13800138000")
        tap(activity.findViewById(R.id.tv_commit))
        waitFor { activity.isFinishing }
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one feedback arrived; appSource and appVersion are not
        // typed in the form but are still sent.
        val sent = backend.stub.feedback().single()
        assertEquals(listOf("传输太慢", "13800138000", 2, "gstbzs", "1.0.1"),
            listOf(sent.content, sent.contactInformation, sent.feedbackType, sent.appSource, sent.appVersion))
    }

    @Test
    fun missingFieldsAreRefused() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // With text present and an empty phone, the phone-number toast is shown.
        fill(activity, "建议", "")
        tap(activity.findViewById(R.id.tv_commit))
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content made only of spaces counts as empty.
        fill(activity, "   ", "13800138000")
        tap(activity.findViewById(R.id.tv_commit))
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // No tap follows, so the limit toast comes from setting 200 characters, which means the
        // limit is checked as the text changes.
        fill(activity, "字".repeat(200), "13800138000")
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        // None of the three attempts closes the form or reaches the backend.
        assertFalse(activity.isFinishing)
        assertTrue(backend.stub.feedback().isEmpty())
    }

    @Test
    fun aFailedSendIsReported() {
        // Set before the activity starts so the very first send gets the failing reply.
        backend.stub.setFeedbackFails(true)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        fill(activity, "建议", "13800138000")
        tap(activity.findViewById(R.id.tv_commit))
        // The form still closes after a failed send, but it shows the failure toast and nothing is
        // recorded.
        waitFor { activity.isFinishing }
        assertEquals("反馈提交失败", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.stub.feedback().isEmpty())
    }

    @Test
    fun complaintEntryRetitlesTheForm() {
        // An int extra jubao_type of 11 swaps the default title for the complaint title.
        val intent = Intent().putExtra("jubao_type", 11)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        assertEquals("投诉举报", activity.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun contactDialogCopiesTheQqNumber() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // tv_lxkf opens the contact dialog, and tv_fzqq in it puts the number on the system
        // clipboard and toasts.
        tap(activity.findViewById(R.id.tv_lxkf))
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.tv_fzqq))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // iv_close dismisses the dialog.
        tap(dialog.findViewById(R.id.iv_close))
        assertFalse(dialog.isShowing)
    }
}
