/*
 * Clears the shared selection when the screen opens, then wires each category row to its picker
 * and listens on EventBus for the MediaBundle a picker posts back. Each bundle replaces one
 * category's list, chosen by its type, and the row labels, the total line and the send button are
 * then redrawn from the six list sizes. Sending packs this phone's address, the total size and the
 * six counts into a StorageInfo for the QR screen. Registration happens in initView and is undone
 * in onDestroy.
 */
package com.app.clean.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.ClickUtils
import app.gallery.picker.model.MediaBundle
import app.gallery.picker.model.StorageInfo
import app.lan.transfer.core.server.TransferServer
import app.lan.transfer.data.step.TransferSession
import app.permission.contactPermissions
import app.permission.requestPermissions
import app.util.StatusBarHelper
import com.app.core.base.BaseActivity
import com.zj.synchronization.gstbzs.R
import file.browser.media.FormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.Serializable

/**
 * The sender's start: one row per category (1 photos … 6 contacts) opens its picker, each picker's
 * MediaBundle lands in TransferSession.selection, and send shows the QR of what was chosen.
 */
class FileSendActivity : BaseActivity() {

    /**
     * A getter, so each read goes to TransferSession.selection as it is at that moment.
     */
    private val selection get() = TransferSession.selection

    override fun getLayoutId(): Int = R.layout.activity_file_send

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        with(selection) {
            // A new send starts with nothing chosen, so choices left in the shared session do not
            // count.
            photoList = null; videoList = null; documentsList = null; appList = null; audioList = null; contactList = null
        }
        // Registered here, before any picker can be opened, so onSelected receives every bundle
        // posted back.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The file_type extra given to SelectMediaActivity (2 photos, 3 videos) is its own
        // numbering, not the category type used in onSelected (1 photos, 2 videos).
        pick(R.id.tv_photo) { open(SelectMediaActivity::class.java, selection.photoList, 2) }
        pick(R.id.tv_video) { open(SelectMediaActivity::class.java, selection.videoList, 3) }
        pick(R.id.tv_document) { open(DocumentSelectActivity::class.java, selection.documentsList) }
        pick(R.id.tv_app) { open(WasteCleanActivity::class.java, selection.appList) }
        pick(R.id.tv_music) { open(SelectMusicActivity::class.java, selection.audioList) }
        // Reading the contacts needs their permission, which the home screen does not ask for.
        pick(R.id.tv_contact) {
            requestPermissions(this, contactPermissions(), 6) { open(BrandSelectActivity::class.java, selection.contactList) }
        }
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_send)) { send() }
        // Draws the rows once from the cleared lists, so every count shows 0 and send starts
        // disabled.
        showSelection()
    }

    private fun pick(id: Int, block: () -> Unit) = ClickUtils.setOnClick(findViewById<TextView>(id)) { block() }

    /** Every picker needs "selectList", the current choice, to mark it again. */
    private fun open(cls: Class<*>, list: List<Serializable>?, fileType: Int? = null) {
        // A null list becomes an empty ArrayList, so every picker gets the extra; ArrayList is
        // Serializable, which putExtra needs.
        val intent = Intent(this, cls).putExtra("selectList", ArrayList(list ?: emptyList()))
        // Only the two media pickers get file_type.
        fileType?.let { intent.putExtra("file_type", it) }
        startActivity(intent)
    }

    @Subscribe
    fun onSelected(bundle: MediaBundle) {
        // A type outside 1 to 6 changes no list, but the rows are still redrawn.
        when (bundle.type) {
            1 -> selection.photoList = bundle.photoList
            2 -> selection.videoList = bundle.videoList
            3 -> selection.documentsList = bundle.documentsList
            4 -> selection.appList = bundle.appList
            5 -> selection.audioList = bundle.audioList
            6 -> selection.contactList = bundle.contactList
        }
        showSelection()
    }

    private fun counts() = with(selection) {
        // The order is photos, videos, documents, apps, music, contacts, matching the rows in
        // showSelection and the StorageInfo arguments in send; a null list counts 0.
        listOf(photoList, videoList, documentsList, appList, audioList, contactList).map { it?.size ?: 0 }
    }

    /** Files by their size, apps by their package file; contacts add nothing. */
    private fun totalSize(): Long = with(selection) {
        // Example: two photos of 1000 and 500 bytes and one document of 200 bytes give 1700 before
        // apps are added.
        val files = (photoList.orEmpty() + videoList.orEmpty()).sumOf { it.size } +
            documentsList.orEmpty().sumOf { it.size } + audioList.orEmpty().sumOf { it.size }
        // Each app adds the length of the file at its sourceDir; a null sourceDir adds 0.
        files + appList.orEmpty().sumOf { app ->
            packageManager.getApplicationInfo(app.package_name ?: "", 0).sourceDir?.let { File(it).length() } ?: 0L
        }
    }

    private fun showSelection() {
        val counts = counts()
        val rows = listOf(R.id.tv_photo to "图片", R.id.tv_video to "视频", R.id.tv_document to "文档",
            R.id.tv_app to "应用", R.id.tv_music to "音乐", R.id.tv_contact to "通讯录")
        // Row i shows counts[i], so these pairs must keep the same order as counts().
        rows.forEachIndexed { i, (id, label) -> findViewById<TextView>(id).text = "$label  已选${counts[i]}个" }
        val total = counts.sum()
        findViewById<TextView>(R.id.tv_total).text = "共${total}项  ${FormatUtils.formatSize(totalSize())}"
        // Send is enabled only while at least one item is chosen.
        findViewById<TextView>(R.id.tv_send).isEnabled = total > 0
    }

    /** The QR carries this phone's address and a count per category. */
    private fun send() {
        val c = counts()
        // totalSize is measured again here, so the QR carries the sizes as they are at send time.
        val bean = StorageInfo(TransferServer.localAddress(this), totalSize(), c[0], c[1], c[2], c[3], c[4], c[5])
        startActivity(Intent(this, ErCodeShareActivity::class.java).putExtra("erCodeBean", bean))
    }

    override fun onDestroy() {
        // Undoes the register in initView, so EventBus keeps no reference to the closed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
