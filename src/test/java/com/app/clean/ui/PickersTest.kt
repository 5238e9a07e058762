/*
 * Each picker screen here (documents, photos with videos, installed apps, songs and contacts) is
 * opened on Robolectric against the fake content tables that setUpPhone installs. The tests click
 * rows or the select-all control, tap tv_clear, and then check the MediaBundle events that Posted
 * collects from EventBus. setUp gives every test empty tables and IO work on the calling thread,
 * so a screen's list is already loaded when open returns. tearDown unregisters the collector and
 * resets the RxJava hooks, so a test that swaps the IO scheduler does not affect the next one.
 */
package com.app.clean.ui

import com.app.core.tap
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery.picker.model.ContactItem
import com.zj.synchronization.gstbzs.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    /**
     * One collector per test instance, registered in setUp, so bundles holds only the events
     * posted during the current test.
     */
    private val posted = Posted()

    @Before
    fun setUp() {
        // Must run before any activity is built: the providers, the singleton reset and the
        // trampoline IO scheduler all have to be in place before a picker's first query.
        setUpPhone()
        EventBus.getDefault().register(posted)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(posted)
        // Undoes both the trampoline from setUpPhone and the TestScheduler that
        // leavingTheDocumentsBeforeTheyLoadBuildsNoList installs.
        RxJavaPlugins.reset()
    }

    /**
     * Passes the earlier choice as the "selectList" extra, which is an empty list unless a test
     * supplies one. setup() brings the activity to resumed, and idling the main looper then runs
     * the posted work, so rows and counts are in place for the first assertion.
     */
    private fun <T : Activity> open(cls: Class<T>, selected: ArrayList<*> = ArrayList<Any>()): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("selectList", selected)
        return Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun documentRowsShowNameAndExtensionAndTheChoiceIsPosted() {
        // The dotted folder and the two dots in the name check how names are cut. The row shows
        // the whole file name, "report.v2.pdf". The posted name is the TITLE column, which
        // addMedia builds with substringBeforeLast('.'), giving "report.v2".
        addMedia(MediaStore.Files.getContentUri("external"), "my.docs/report.v2.pdf", 10)
        val picker = open(DocumentSelectActivity::class.java)
        val item = row(picker.findViewById(R.id.recycler_view), 0)
        assertEquals("report.v2.pdf", item.findViewById<android.widget.TextView>(R.id.tv_type).text.toString())
        item.performClick()
        // Clicking a row selects it, and the counter shows one chosen item.
        assertEquals("1个", text(picker, R.id.tv_select_count))
        tap(picker.findViewById(R.id.tv_clear))
        val bundle = posted.bundles.single()
        // The documents bundle carries type 3 and a documentsList that holds only the clicked
        // file.
        assertEquals(3, bundle.type)
        assertEquals("report.v2", bundle.documentsList!!.single().name)
    }

    @Test
    fun photosAndVideosChosenTogetherArePostedApart() {
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 10)
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 20)
        val picker = open(SelectMediaActivity::class.java)
        assertEquals("视频、图片", text(picker, R.id.tv_title))
        // tv_select selects every row. A single tap on tv_clear then posts two separate bundles:
        // photos with type 1 first, then videos with type 2.
        tap(picker.findViewById(R.id.tv_select))
        tap(picker.findViewById(R.id.tv_clear))
        // Each bundle carries only one of the two lists, so the elvis operator takes whichever one
        // is set.
        assertEquals(listOf(1 to "a.jpg", 2 to "c.mp4"), posted.bundles.map { it.type to (it.photoList ?: it.videoList)!!.single().name })
    }

    @Test
    fun leavingTheDocumentsBeforeTheyLoadBuildsNoList() {
        // The TestScheduler holds the document load until triggerActions. Back is pressed while
        // the load is still pending, and the finished load must then leave the adapter unset and
        // the scanning view showing.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val picker = open(DocumentSelectActivity::class.java)
        picker.onBackPressed()
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(picker.findViewById<RecyclerView>(R.id.recycler_view).adapter)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.rl_scaning).visibility)
    }

    @Test
    fun installedAppsAreListedAndTheChosenOnePosted() {
        // nonLocalizedLabel gives the app a label without any resources. After installPackage it
        // is the only installed package, so the list has exactly one row.
        val app = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "便签" }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = app.packageName; applicationInfo = app })
        val picker = open(WasteCleanActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycle)
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()
        tap(picker.findViewById(R.id.tv_clear))
        assertEquals("com.example.notes", posted.bundles.single().appList!!.single().package_name)
    }

    @Test
    fun songsSelectAllTogglesAndTheChosenArePosted() {
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "one.mp3", 10)
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "two.mp3", 10)
        val picker = open(SelectMusicActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows follow the order in which the tracks were added to the table.
        assertEquals("two.mp3", row(list, 1).findViewById<android.widget.TextView>(R.id.tv_type).text.toString())
        // The first tap on select-all chooses both tracks and switches the label to the cancel-all
        // text. The second tap clears everything and disables tv_clear until a row is picked
        // again.
        tap(picker.findViewById(R.id.tv_select))
        assertEquals("2个", text(picker, R.id.tv_select_count))
        assertEquals("取消全选", text(picker, R.id.tv_select))
        tap(picker.findViewById(R.id.tv_select))
        assertEquals("0个", text(picker, R.id.tv_select_count))
        assertTrue(!picker.findViewById<View>(R.id.tv_clear).isEnabled)
        row(list, 0).performClick()
        tap(picker.findViewById(R.id.tv_clear))
        assertEquals(listOf("one.mp3"), posted.bundles.single().audioList!!.map { it.name })
    }

    @Test
    fun contactsAreIndexedByPinyinAndMarkedById() {
        addContact(1, "张三", "13800000001")
        addContact(2, "李四", "13800000002")
        addContact(3, "Alice", "13800000003")
        // The earlier choice is matched to the loaded contact by id 2, so the screen opens with
        // one item already counted.
        val before = ContactItem("李四", "13800000002").apply { id = 2 }
        val picker = open(BrandSelectActivity::class.java, arrayListOf(before))
        assertEquals("1个", text(picker, R.id.tv_select_count))
        val list = picker.findViewById<RecyclerView>(R.id.rv_brand)
        // Row 0 is the header; the contacts follow in A–Z order with a tag where the letter changes.
        assertEquals(listOf("A", "L", "Z"), (1..3).map { row(list, it).findViewById<android.widget.TextView>(R.id.tv_tag).text.toString() })

        // Touching the side bar's Z shows the letter.
        val bar = picker.findViewById<View>(R.id.sb_brand)
        // The bar has no size under Robolectric until it is laid out, so it is given a 24 by 270
        // box before touching.
        bar.layout(0, 0, 24, 270)
        // The touch is an ACTION_DOWN at x 12, the middle of the bar's width, and y 255, near the
        // bottom, which the bar maps to Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 255f, 0))
        assertEquals("Z", text(picker, R.id.tv_selected_letter))

        // Row 3 is the Z-tagged contact. The posted list holds the contact chosen at open followed
        // by this one.
        row(list, 3).performClick()
        tap(picker.findViewById(R.id.tv_clear))
        assertEquals(listOf("李四", "张三"), posted.bundles.single().contactList!!.map { it.name })
    }
}
