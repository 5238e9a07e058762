/*
 * Send-side fixtures. RowsProvider is registered under the media and contacts authorities and
 * answers every query from one static table keyed by uri, which addMedia and addContact fill.
 * setUpPhone resets that table and the media singletons, runs IO work on the calling thread and
 * sets the WiFi address. row lays out a RecyclerView so its holders exist, and Posted gathers the
 * EventBus MediaBundle events.
 */
package com.app.clean.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.net.wifi.WifiManager
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.picker.model.MediaBundle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.InetAddress

/** The phone's media store and contacts as tables: each query answers with the rows put for its uri. */
class RowsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Projection, selection, arguments and sort order are ignored, so every query on a uri gets
     * all of its rows in the order they were added.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // The lookup needs the exact Uri. A uri with no rows yields an empty cursor with a single
        // "_id" column.
        val table = tables[uri] ?: emptyList()
        // Columns come from the first row's keys, so every row in a table should have the same
        // keys. A key missing from a later row is filled with null.
        val columns = table.firstOrNull()?.keys?.toTypedArray() ?: arrayOf("_id")
        return MatrixCursor(columns).apply { table.forEach { row -> addRow(columns.map { row[it] }) } }
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are ignored: insert returns no uri, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Static, so it is shared by both provider instances and outlives each test until
         * setUpPhone clears it.
         */
        val tables = HashMap<Uri, MutableList<Map<String, Any?>>>()
    }
}

/** Fresh stores, background work on the calling thread, and this machine's loopback as the WiFi address. */
fun setUpPhone() {
    RowsProvider.tables.clear()
    // Drops the scanner and repository instances kept from an earlier test.
    file.browser.media.MediaLibraryScanner.instance = null
    file.browser.media.MediaFileRepository.instance = null
    // "media" is the MediaStore authority, so the app's media queries reach RowsProvider.
    Robolectric.buildContentProvider(RowsProvider::class.java).create("media")
    Robolectric.buildContentProvider(RowsProvider::class.java).create(ContactsContract.AUTHORITY)
    // Trampoline runs IO-scheduled work on the subscribing thread, so loads finish synchronously.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    val app = RuntimeEnvironment.getApplication()
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress())
    shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
}

/** A real file of [size] bytes at [path] under the app's files, listed in the media store under [uri]. */
fun addMedia(uri: Uri, path: String, size: Int) {
    // The path is relative to filesDir. mkdirs creates nested folders such as "my.docs".
    val file = File(RuntimeEnvironment.getApplication().filesDir, path)
    file.parentFile!!.mkdirs()
    file.writeBytes(ByteArray(size))
    // TITLE is the name without its last extension, for example "report.v2.pdf" becomes
    // "report.v2".
    RowsProvider.tables.getOrPut(uri) { mutableListOf() }.add(
        mapOf(MediaStore.MediaColumns.DATA to file.path, MediaStore.MediaColumns.DISPLAY_NAME to file.name,
            MediaStore.MediaColumns.SIZE to size, MediaStore.MediaColumns.TITLE to file.name.substringBeforeLast('.')))
}

/** The list's row at adapter [position], laid out so it can be clicked. */
fun row(list: RecyclerView, position: Int): View {
    // Measuring at 1080 by 4000 pixels binds every row that fits. A position beyond that height
    // has no holder, and the !! then throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

/** Keeps the selection events the pickers post. */
class Posted {
    // Bundles are kept in the order they were posted.
    val bundles = mutableListOf<MediaBundle>()

    @Subscribe
    fun on(bundle: MediaBundle) {
        bundles.add(bundle)
    }
}

fun addContact(id: Long, name: String, phone: String) {
    // The columns are id, display name and number ("data1"), stored under the Phone content uri.
    RowsProvider.tables.getOrPut(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) { mutableListOf() }.add(
        mapOf("_id" to id, "display_name" to name, "data1" to phone))
}
