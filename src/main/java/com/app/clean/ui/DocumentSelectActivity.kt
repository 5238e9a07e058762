/*
 * Lists the documents found by MediaFileRepository in the background and lets the user pick some
 * of them, starting from a selection passed in through the launching intent. loadDocuments fills
 * the documents field off the main thread and, once it completes, swaps the scanning panel for the
 * list and builds the adapter through setupRecyclerView. Item taps and the toggle button both
 * change selectedList, hand it to the adapter and call updateSelectionUi, which keeps the counter,
 * the confirm button and the allSelected flag in step with it. Confirming posts the selection on
 * the EventBus inside a MediaBundle and closes the screen.
 */
package com.app.clean.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.FileListAdapter
import com.zj.synchronization.gstbzs.R
import app.gallery.picker.model.MediaBundle
import file.browser.media.FileInfo
import file.browser.media.MediaFileRepository
import app.core.showAd
import app.common.util.ClickUtils
import app.util.StatusBarHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class DocumentSelectActivity : BaseActivity() {
    private var disposable: Disposable? = null
    private var adapter: FileListAdapter? = null
    /**
     * Replaced as a whole by each load and empty until the first load completes, so until then no
     * selection can equal its size.
     */
    private var documents: MutableList<FileInfo> = ArrayList<FileInfo>()
    override fun getLayoutId(): Int = R.layout.activity_document_select

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request code reloads the list whatever resultCode is, which also
        // rebuilds the adapter from scratch.
        if (requestCode == 999) {
            this.loadDocuments()
        }
    }

    override fun onBackPressed() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // However the screen goes, a pending load stops with it.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarHelper.setStatusBarDark(this, true)
        showAd(findViewById<FrameLayout>(R.id.fl_g_a))

        findViewById<TextView>(R.id.tv_title).text = "\u6587\u6863"

        selectedList = intent?.getSerializableExtra("selectList") as MutableList<FileInfo>
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_back), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_select), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // allSelected decides the direction: when the selection covers every loaded
                // document the tap clears it, otherwise it selects them all.
                if (allSelected) {
                    selectedList = ArrayList<FileInfo>()
                    allSelected = false
                } else {
                    // A copy, so deselecting an item later leaves the documents untouched
                    selectedList = ArrayList<FileInfo>(documents)
                    allSelected = true
                }
                adapter?.updateSelectList(selectedList)
                updateSelectionUi()
            }
        })

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_clear), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Sends the current selection and closes the screen; updateSelectionUi disables
                // this button whenever the selection is empty.
                EventBus.getDefault()
                    .post(MediaBundle(3, documentsList = selectedList))
                finish()
            }
        })

        this.loadDocuments()
    }

    /**
     * Runs after every completed load and builds a fresh adapter over the current documents,
     * passing it the existing selection so those items stay marked after a reload.
     */
    fun setupRecyclerView() {
        this.adapter = FileListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view)
            .setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        adapter!!.setEmptyView(R.layout.view_empty)
        adapter!!.setNewData(documents)
        adapter?.updateSelectList(selectedList)
        // A tap adds or removes the tapped item in selectedList in place, then pushes the list
        // back to the adapter and refreshes the counter and toggle label.
        adapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = adapter.data.get(position) as FileInfo
            if (selectedList.contains(item)) {
                selectedList.remove(item)
            } else {
                selectedList.add(item)
            }
            this.adapter?.updateSelectList(selectedList)
            this.updateSelectionUi()
        }
        this.updateSelectionUi()
    }

    private var allSelected: Boolean = false

    /**
     * Derives the bottom bar from selectedList.size compared with documents.size; with 5
     * documents, 3 selected gives the count 3 with its suffix, an enabled confirm button and
     * allSelected false, while 5 selected sets allSelected true and swaps the toggle label.
     */
    fun updateSelectionUi() {
        val selectedCount = selectedList.size
        // An empty selection always disables confirmation and resets allSelected, including when
        // no documents were found.
        if (selectedCount <= 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "0\u4e2a"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tv_select).text = "\u5168\u9009"
            allSelected = false
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = selectedCount.toString() + "\u4e2a"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            if (selectedCount == documents.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "\u53d6\u6d88\u5168\u9009"
                allSelected = true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "\u5168\u9009"
                allSelected = false
            }
        }
    }

    private var selectedList: MutableList<FileInfo> = ArrayList<FileInfo>()

    // Loads the documents in the background, then shows the list on the main thread
    fun loadDocuments() {
        // Only the latest subscription is kept here, and that is the one onBackPressed and
        // onDestroy dispose.
        disposable = Flowable.create<Boolean?>(
            {
                // Runs on the io scheduler; documents is read on the main thread only after
                // completion has been delivered there.
                documents = MediaFileRepository.getInstance(this).queryFiles(0)
                // No item is ever emitted, so completion alone triggers the doOnComplete step and the
                // backpressure strategy never comes into play.
                it.onComplete()
            },
            BackpressureStrategy.ERROR
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_content).setVisibility(View.VISIBLE)
                this.setupRecyclerView()
            }
            .subscribe()
    }

    override fun initData() {
    }
}
