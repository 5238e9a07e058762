/*
 * Both phones run in one Robolectric process. ErCodeShareActivity draws the sender's QR code from
 * a StorageInfo, and ScanActivity receives that bitmap as its camera result. Started then collects
 * the receiving and sending TransferProgressActivity intents and the two result screens. The
 * progress screens exchange files over loopback, with TransferSession.selection holding what the
 * sender chose. Finally TransferResultActivity is driven through the contacts permission gate.
 * reset runs both before and after each test, so no open server and no shared selection carry over
 * between tests.
 */
package com.app.clean.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.MediaStore
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.picker.model.ContactItem
import app.gallery.picker.model.StorageInfo
import app.gallery.picker.model.TransferProgress
import app.lan.transfer.core.server.TransferServer
import app.lan.transfer.data.step.TransferSession
import app.permission.storagePermissions
import com.zj.synchronization.gstbzs.R
import file.browser.media.FileInfo
import file.browser.media.SelectableFileInfo
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File

/** Two phones in one: the sender's QR screen and this phone's scan, transfer and result, on loopback. */
@RunWith(RobolectricTestRunner::class)
class ReceiveFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() {
        onLoopback()
        // Closes any TransferServer left open by an earlier test. The selection lists on the
        // following line are shared static state.
        TransferServer.close()
        with(TransferSession.selection) {
            photoList = null; videoList = null; documentsList = null; appList = null; audioList = null; contactList = null
        }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aSendersQrBringsItsPhotosDocumentAndContactsToThisPhone() {
        // Each file holds 20000 bytes of a counting pattern, so the byte-for-byte comparisons
        // further down catch truncated or reordered data as well as missing data.
        val files = listOf("a.jpg", "b.jpg", "c.pdf").map { name -> File(app.filesDir, name).apply { writeBytes(ByteArray(20000) { it.toByte() }) } }
        // The third photo is gone from the sender's storage by the time it is sent.
        TransferSession.selection.photoList = (files.take(2) + File(app.filesDir, "gone.jpg")).map { SelectableFileInfo(it.path, it.name, 20000, 1) }
        TransferSession.selection.documentsList = listOf(FileInfo(files[2].path, "c.pdf", 20000, 1))
        TransferSession.selection.contactList = (1..3).map { ContactItem("联系人$it", "1380000000$it") }
        // The counts in the QR payload match the selection: 3 photos, including the one that is
        // gone, 1 document and 3 contacts.
        val bean = StorageInfo(loopback, 80000, photoListSize = 3, documentsList = 1, contactList = 3)
        val share = Robolectric.buildActivity(ErCodeShareActivity::class.java,
            Intent(app, ErCodeShareActivity::class.java).putExtra("erCodeBean", bean)).setup().get()

        // This phone photographs the sender's QR code.
        shadowOf(app).grantPermissions(*storagePermissions(), android.Manifest.permission.CAMERA)
        // Camera permission is already granted, so the scan screen starts ACTION_IMAGE_CAPTURE as
        // soon as it is set up.
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val camera = shadowOf(scan).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val qr = (share.findViewById<ImageView>(R.id.im_ercode).drawable as BitmapDrawable).bitmap
        // The QR bitmap goes back under "data", the extra in which a capture result carries its
        // thumbnail.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", qr))

        val started = Started()
        // Both progress intents target the same class, so the isSend extra tells them apart. With
        // a default of true, this match only succeeds when the intent carries isSend set to false.
        val receiving = started.next(TransferProgressActivity::class.java) { !it.getBooleanExtra("isSend", true) }
        assertEquals(loopback, receiving.getStringExtra("receiveIp"))
        assertEquals(bean, receiving.getSerializableExtra("erCodeBean"))
        // The scan screen finishes once it has handed off to the receiving progress screen.
        assertTrue(scan.isFinishing)
        val sending = started.next(TransferProgressActivity::class.java) { it.getBooleanExtra("isSend", false) }

        // Both progress screens run in this process. The next call to Started.next keeps idling
        // the main looper until the transfer ends and the result screens are started.
        Robolectric.buildActivity(TransferProgressActivity::class.java, receiving).setup()
        Robolectric.buildActivity(TransferProgressActivity::class.java, sending).setup()
        val sent = started.next(SendResultActivity::class.java).getSerializableExtra("transmitInfo") as List<TransferProgress>
        // Sent counts per kind, in the order photos, documents, contacts: 2 of the 3 photos
        // (gone.jpg cannot be read), 1 document and 3 contacts.
        assertEquals(listOf(2, 1, 3), sent.map { it.success })
        val got = started.next(TransferResultActivity::class.java)
        assertEquals(listOf(2, 1, 3), (got.getSerializableExtra("transmitInfo") as List<TransferProgress>).map { it.received })
        assertTrue(got.getBooleanExtra("isHaveContact", false))
        // Received files land in the external files directory, under "photo" and "document"
        // folders.
        assertArrayEquals(files[0].readBytes(), File(app.getExternalFilesDir(null), "photo/a.jpg").readBytes())
        assertArrayEquals(files[2].readBytes(), File(app.getExternalFilesDir(null), "document/c.pdf").readBytes())
        // The received contacts wait in TransferSession.transferList until the result screen saves
        // them.
        assertEquals(listOf("13800000001", "13800000002", "13800000003"), TransferSession.transferList.map { it.phone })

        // Without contacts access the contacts wait on top; a tap asks, refused then granted.
        val result = Robolectric.buildActivity(TransferResultActivity::class.java, got).setup().get()
        // The state shows partial success because one photo never arrived.
        assertEquals("部分接收成功", text(result, R.id.tv_state))
        val list = result.findViewById<RecyclerView>(R.id.rc_list)
        // The contacts row comes first and shows 0 of 3 saved.
        assertEquals("0/3", text(row(list, 0), R.id.tv_count))
        row(list, 0).performClick()
        answerPermissions(result, false)
        // After refusing, no contact rows are written.
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
        row(list, 0).performClick()
        answerPermissions(result, true)
        // A contact is its name and its number (both in data1).
        val saved = shadowOf(app.contentResolver).insertStatements.mapNotNull { it.contentValues.getAsString(Phone.NUMBER) }
        assertEquals((1..3).flatMap { listOf("联系人$it", "1380000000$it") }, saved)
        assertEquals("3/3", text(row(list, 0), R.id.tv_count))
        // Saving empties the pending list and raises the row's count to 3 of 3.
        assertTrue(TransferSession.transferList.isEmpty())
        // The missing photo still makes it partial.
        assertEquals("部分接收成功", text(result, R.id.tv_state))
        // The result screen stays open after the save.
        assertFalse(result.isFinishing)
    }
}
