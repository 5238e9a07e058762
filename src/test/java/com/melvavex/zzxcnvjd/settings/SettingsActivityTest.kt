/*
 * Robolectric tests of the settings screen, run against the local backend. They cover the rows
 * that open other pages, the personal switch, revoking consent, the two-step account deletion, and
 * the update check with its download. Before each test, setUp stores the agreement as accepted and
 * reports external storage as mounted. Delayed exits are reached by advancing the main looper
 * three seconds, and backend replies by waitFor. The last test calls VersionUtils.needUpdate
 * directly.
 */
package com.melvavex.zzxcnvjd.settings

import com.app.core.waitFor
import com.app.core.tap
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import app.common.util.VersionUtils
import app.core.AgreementStore
import app.permission.dialog.DownloadDialog
import com.app.core.splash.SplashActivity
import com.app.core.web.AgreementActivity
import com.zj.synchronization.gstbzs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.app.core.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        AgreementStore.setAgreed(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * Returns the controller rather than the activity, so a test can also drive lifecycle steps
     * such as destroy.
     */
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    /**
     * Looks in the most recently shown dialog, so it must be called after the tap that opens the
     * wanted one.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun rowsOpenTheirPages() {
        val activity = open().get()
        // Each agreement row starts AgreementActivity with a url extra: the four agreement rows
        // pass a page name, and the record row passes a full address.
        val pages = listOf(
            R.id.rl_ys to "privacy_agreement", R.id.rl_user to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement",
            R.id.ll_beian to "https://beian.miit.gov.cn/#/Integrated/recordQuery"
        )
        for ((row, url) in pages) {
            tap(activity.findViewById(row))
            // nextStartedActivity takes the intent off the queue, so each pass reads only the
            // start caused by its own tap.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(AgreementActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
        }
        tap(activity.findViewById(R.id.rl_gywm))
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(activity.findViewById(R.id.rl_yjfk))
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun personalSwitchFlipsAndSurvivesRestart() {
        val first = open().get()
        val check = first.findViewById<ImageButton>(R.id.iv_check)
        assertFalse(check.isSelected)
        tap(check)
        assertTrue(check.isSelected)
        assertTrue(open().get().findViewById<ImageButton>(R.id.iv_check).isSelected)
        // The tap goes to the first activity's view, yet the third instance still reads the
        // cleared value.
        tap(check)
        assertFalse(open().get().findViewById<ImageButton>(R.id.iv_check).isSelected)
    }

    @Test
    fun revokingConsentClearsItAndClosesEveryActivity() {
        // A second open activity shows that revoking finishes every open activity, not just the
        // settings screen.
        val other = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val activity = open().get()
        tap(activity.findViewById(R.id.rl_delete_user))
        assertTrue(dialogText(R.id.tv_content).text.contains("撤销同意隐私政策"))
        tap(dialogText(R.id.tv_sure))
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Right after confirming, consent is still stored, because clearing it and closing wait
        // for the three-second delay.
        assertTrue(AgreementStore.isAgreed())
        // Runs the main looper's tasks that fall due within three seconds, which fires the delayed
        // revoke.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(AgreementStore.isAgreed())
        assertTrue(activity.isFinishing && other.isFinishing)
        // The next start asks for consent again.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals("欢迎使用互传", dialogText(R.id.tv_title).text.toString())
    }

    @Test
    fun leavingRightAfterRevokingStillRevokes() {
        val controller = open()
        tap(controller.get().findViewById(R.id.rl_delete_user))
        tap(dialogText(R.id.tv_sure))
        // Destroying the screen within the delay must not cancel the revoke that is already
        // scheduled.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(AgreementStore.isAgreed())
    }

    @Test
    fun deletingTheAccountAsksTwiceThenExits() {
        val activity = open().get()
        tap(activity.findViewById(R.id.rl_delete))
        // The first dialog shows the rules; confirming it closes it and opens a second
        // confirmation dialog.
        assertEquals("注销提示", dialogText(R.id.tv_title).text)
        val rules = ShadowDialog.getLatestDialog()
        tap(dialogText(R.id.tv_sure))
        assertFalse(rules.isShowing)
        assertEquals("确认注销", dialogText(R.id.tv_title).text)
        // Cancelling at the second step closes that dialog and schedules nothing, so the activity
        // is still open three seconds later.
        tap(dialogText(R.id.tv_cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)

        tap(activity.findViewById(R.id.rl_delete))
        // This time both dialogs are confirmed, and three seconds later consent is cleared and the
        // screen finishes.
        tap(dialogText(R.id.tv_sure))
        tap(dialogText(R.id.tv_sure))
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(AgreementStore.isAgreed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sameVersionOnTheBackendMeansNoUpdate() {
        val activity = open().get()
        // Without setLatestVersion the backend offers the same 1.0.1 the app reports, so the check
        // only toasts and opens no dialog.
        tap(activity.findViewById(R.id.rl_jcgx))
        waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerVersionOffersTheDownloadAndFetchesIt() {
        // 1.0.2 is newer than the app's 1.0.1, so the check opens DownloadDialog.
        backend.stub.setLatestVersion("1.0.2")
        val activity = open().get()
        tap(activity.findViewById(R.id.rl_jcgx))
        waitFor { ShadowDialog.getLatestDialog() is DownloadDialog }
        val dialog = ShadowDialog.getLatestDialog() as DownloadDialog
        assertEquals("V1.0.2", dialog.findViewById<TextView>(R.id.tv_version).text)
        // The cancel button is shown, so this update can be declined.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnCancel).visibility)
        tap(dialog.findViewById(R.id.btnDownload))
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        // The dialog closes once the download completes; the file then holds the body served for
        // the requested name.
        waitFor { !dialog.isShowing }
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals("update package gstbzs-1.0.2.apk", dialog.file.readText())
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install intent points at a FileProvider content address instead of a file path, with
        // read permission granted and a new-task flag.
        assertEquals("content://com.zj.synchronization.gstbzs.fileprovider/updater/updater.apk", install.data.toString())
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK, install.flags)
    }

    @Test
    fun aFailedDownloadIsReported() {
        val activity = open().get()
        // The dialog is built directly so its download address can name a path with no file behind
        // it.
        val dialog = DownloadDialog(activity, "1.0.2", "", backend.stub.baseUrl() + "download/missing.txt", "false")
        dialog.show()
        tap(dialog.findViewById(R.id.btnDownload))
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        // A failed download leaves no file, keeps pg_layout shown and hides the progress bar.
        assertFalse(dialog.file.exists())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pg_layout).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun versionNamesCompareByNumberPerPart() {
        // The first argument is the current version and the second the offered one. Parts compare
        // as numbers, so 9 is below 10 in the third part.
        assertTrue(VersionUtils.needUpdate("1.0.9", "1.0.10"))
        // When the shared parts match, the shorter name is older: 1.0 against 1.0.1 needs an
        // update, while 1.0.1 against 1.0 does not.
        assertTrue(VersionUtils.needUpdate("1.0", "1.0.1"))
        assertFalse(VersionUtils.needUpdate("1.0.1", "1.0.1"))
        assertFalse(VersionUtils.needUpdate("1.2.0", "1.1.9"))
        assertFalse(VersionUtils.needUpdate("1.0.1", "1.0"))
    }
}
