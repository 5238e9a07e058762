/*
 * Reads the role, the sender's StorageInfo and the listening address from the intent, and builds
 * one progress row for each category whose count is above zero. initData runs the transfer on a
 * worker thread and, whether it ends normally or breaks, opens the result screen with the rows.
 * The sender counts each item it tries and each it writes; the receiver counts each item it reads.
 * link holds the open socket or server, so onDestroy can close it and free the worker.
 */
package com.app.clean.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.picker.model.ContactItem
import app.gallery.picker.model.ContactRecord
import app.gallery.picker.model.StorageInfo
import app.gallery.picker.model.TransferProgress
import app.lan.transfer.core.server.TransferServer
import app.lan.transfer.data.step.TransferSession
import app.permission.isContactGranted
import app.util.GsonUtils
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.TransferProgressAdapter
import com.zj.synchronization.gstbzs.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * Moves the items between the phones, one row per category. The receiver ("isSend" false) listens
 * on its own address ("receiveIp"); the sender connects to it and writes each item as a
 * ContactRecord in JSON (type; path = the file's name; a contact's name and phone), the length of
 * its bytes and the bytes. Closing the connection ends the transfer.
 */
class TransferProgressActivity : BaseActivity() {
    private var isSend = false
    private var bean = StorageInfo()
    private var receiveIp = ""
    private val rows = ArrayList<TransferProgress>()
    private var adapter: TransferProgressAdapter? = null

    /**
     * Set by the worker and closed from the main thread in onDestroy, hence Volatile.
     */
    @Volatile
    private var link: Closeable? = null

    override fun getLayoutId(): Int = R.layout.activity_transfer_progress

    override fun initView(savedInstanceState: Bundle?) {
        isSend = intent.getBooleanExtra("isSend", false)
        bean = intent.getSerializableExtra("erCodeBean") as StorageInfo
        receiveIp = intent.getStringExtra("receiveIp") ?: ""
        findViewById<TextView>(R.id.tv_title).text = if (isSend) "正在发送" else "正在接收"
        // Categories 1 photos, 2 videos, 3 documents, 4 apps, 5 music, 6 contacts
        listOf(bean.photoListSize, bean.videoList, bean.documentsList, bean.appList, bean.audioList, bean.contactList)
            .forEachIndexed { i, n -> if (n > 0) rows.add(TransferProgress(i + 1, 0, n)) }
        // Example: counts 3, 0, 0, 1, 0, 2 make rows only for types 1, 4 and 6; the workers change
        // these same row objects and then ask the adapter to redraw.
        adapter = TransferProgressAdapter(this, isSend)
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).adapter = adapter
        adapter!!.setNewInstance(rows)
    }

    override fun initData() {
        Thread {
            try {
                // The receive loop has no exit of its own; it ends by an IOException, such as end
                // of stream when the sender closes the link.
                if (isSend) send() else receive()
            } catch (e: IOException) {
                // the connection broke: the rows keep what got through
            }
            // Reached after either role ends, normally or broken.
            runOnUiThread { showResult() }
        }.start()
    }

    /**
     * Null for a category whose count in the bean was 0.
     */
    private fun row(type: Int) = rows.firstOrNull { it.type == type }

    private fun send() {
        // A failed dial returns null, which ends sending with no row counted.
        val socket = TransferServer.dial(receiveIp, TransferServer.DATA_PORT, 30) ?: return
        link = socket
        socket.use {
            val out = DataOutputStream(BufferedOutputStream(it.getOutputStream()))
            for ((record, file) in outgoing()) {
                val row = row(record.type) ?: continue
                // count grows for each item tried and success only once it is written, so a gap
                // between them shows the items that failed.
                row.count++
                // an item whose file can't be read is a failure of its own; the link goes on
                val input: InputStream? = try {
                    // A contact has no file, so input is null and only its record and a length of
                    // 0 are written.
                    file?.inputStream()
                } catch (e: IOException) {
                    runOnUiThread { adapter?.notifyDataSetChanged() }
                    continue
                }
                // writeUTF holds at most 65535 encoded bytes, which bounds the record's JSON.
                out.writeUTF(GsonUtils.toJson(record))
                // The receiver reads exactly this many bytes before the next record, so it must
                // equal what copyTo writes.
                out.writeLong(file?.length() ?: 0)
                input?.use { data -> data.copyTo(out) }
                // Flushing pushes each item out before its row counts it as a success.
                out.flush()
                row.success++
                runOnUiThread { adapter?.notifyDataSetChanged() }
            }
        }
    }

    /** The chosen items as the records sent ahead of them, with the file whose bytes follow. */
    private fun outgoing(): List<Pair<ContactRecord, File?>> {
        val chosen = TransferSession.selection
        // Each path becomes a record carrying only its file name, paired with the File whose bytes
        // follow; a null path gives an empty name.
        fun files(type: Int, paths: List<String?>?) =
            paths.orEmpty().map { ContactRecord(type, File(it ?: "").name) to File(it ?: "") }
        val apps = chosen.appList.orEmpty().map {
            val apk = try {
                // An app that can't be looked up gets an empty path, so opening its file fails and
                // send counts it as failed.
                packageManager.getApplicationInfo(it.package_name ?: "", 0).sourceDir
            } catch (e: Exception) {
                ""
            }
            ContactRecord(4, it.package_name + ".apk") to File(apk ?: "")
        }
        // Contacts carry their name and phone in the record and have no file.
        val contacts = chosen.contactList.orEmpty().map { ContactRecord(6, null, it.name, it.phone) to null }
        // Items go out in category order, 1 to 6.
        return files(1, chosen.photoList?.map { it.path }) + files(2, chosen.videoList?.map { it.path }) +
            files(3, chosen.documentsList?.map { it.path }) + apps + files(5, chosen.audioList?.map { it.path }) + contacts
    }

    private fun receive() {
        // Starts the queue of unsaved contacts empty, so it holds only those from this transfer.
        TransferSession.transferList.clear()
        val server = ServerSocket()
        link = server
        server.use {
            // Set before bind, where it takes effect, so the data port can be bound again soon
            // after an earlier transfer.
            it.reuseAddress = true
            // Waits at most 60 seconds for the sender to connect; after that each read waits at
            // most 30 seconds.
            it.soTimeout = 60000
            it.bind(InetSocketAddress(receiveIp, TransferServer.DATA_PORT))
            it.accept().use { socket ->
                socket.soTimeout = 30000
                val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
                while (true) {
                    val record = GsonUtils.fromJson(input.readUTF(), ContactRecord::class.java) as ContactRecord
                    // A contact record is followed by a length too, which the sender writes as 0.
                    var left = input.readLong()
                    if (record.type == 6) {
                        keepContact(record.constactName ?: "", record.constactPhone ?: "")
                    } else {
                        // only the name is kept, so a path can't lead out of the folder
                        File(folder(record.type), File(record.path ?: "item").name).outputStream().use { out ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (left > 0) {
                                // Example: with 20000 bytes left and an 8192-byte buffer the reads
                                // ask for 8192, 8192 and then 3616, never past this item into the
                                // next record.
                                val n = input.read(buffer, 0, minOf(left, DEFAULT_BUFFER_SIZE.toLong()).toInt())
                                // A stream that ends inside an item breaks the transfer; the part
                                // already written stays on disk.
                                if (n < 0) throw IOException("cut off")
                                out.write(buffer, 0, n)
                                left -= n
                            }
                        }
                    }
                    // Both counts grow once for each item read, contacts included.
                    row(record.type)?.apply { count++; received++ }
                    runOnUiThread { adapter?.notifyDataSetChanged() }
                }
            }
        }
    }

    /** Saved at once with contacts access; else queued for the result screen. */
    private fun keepContact(name: String, phone: String) {
        if (isContactGranted(this)) {
            // Writes the contact right away through the content resolver.
            TransferSession.saveContact(contentResolver, name, phone)
        } else {
            TransferSession.transferList.add(ContactItem(name, phone))
        }
    }

    /** The app's storage, one folder per category. */
    private fun folder(type: Int): File {
        // Types 1 to 5 map to their folders in order, so type 3 gives "document"; any other type
        // goes to "other".
        val name = listOf("photo", "video", "document", "app", "music").getOrElse(type - 1) { "other" }
        // External app storage when it is available, else internal files; mkdirs creates the
        // folder on first use.
        return File(getExternalFilesDir(null) ?: filesDir, name).apply { mkdirs() }
    }

    private fun showResult() {
        // The worker may finish after the screen has closed; then no result screen is started.
        if (isDestroyed) return
        val info = Intent(this, if (isSend) SendResultActivity::class.java else TransferResultActivity::class.java)
        info.putExtra("transmitInfo", rows)
        // Tells the receiver's result screen whether any contacts were part of this transfer.
        if (!isSend) info.putExtra("isHaveContact", bean.contactList > 0)
        startActivity(info)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the socket or server makes a blocked accept, read or write throw, which ends the
        // worker.
        link?.close()
    }

    override fun initImmersionBar() {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setStatusBarDark(this, true)
    }
}
