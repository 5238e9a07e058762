/*
 * Lets the user pick audio files from the device library and posts the checked ones through
 * EventBus. initView wires the back, select-all and confirm buttons and reads the earlier choices
 * from the intent. It then calls loadMusic, which scans on an io thread, pre-checks earlier
 * choices with mergeSelected, and on the main thread hides the scanning view and builds the list.
 * Each AudioFileInfo's isSelect flag is the shared selection state, and updateSelectState recounts
 * it after every change.
 */
package com.app.clean.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.FileEntryAdapter
import com.zj.synchronization.gstbzs.R

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.core.showAd
import app.common.util.ClickUtils
import app.util.StatusBarHelper
import app.gallery.picker.model.MediaBundle
import file.browser.media.MediaLibraryScanner
import file.browser.media.AudioFileInfo

class SelectMusicActivity : BaseActivity() {

    /**
     * Only updateSelectState writes this; the select-all button sets every item to its inverse.
     */
    private var isAllSelected = false
    private var adapter: FileEntryAdapter? = null
    /**
     * Kept so that going back disposes the scan before its completion handler can touch views.
     */
    private var disposable: Disposable? = null

    override fun onBackPressed() {
        disposable?.dispose()
        super.onBackPressed()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_music
    }

    override fun initData() {
    }

    /**
     * Replaced by loadMusic; the adapter receives this same list, so toggling isSelect here
     * changes the adapter data too.
     */
    private var musics = mutableListOf<AudioFileInfo>()
    private var selectList = mutableListOf<AudioFileInfo>()

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarHelper.setStatusBarPadding(this, findViewById(R.id.rl_waste))

        StatusBarHelper.setStatusBarDark(this, true)

        showAd(findViewById(R.id.fl_g_a))
        selectList = intent?.getSerializableExtra("selectList") as MutableList<AudioFileInfo>

        ClickUtils.setOnClick(findViewById<ImageView>(R.id.im_back), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_select), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {

                // With 3 of 3 checked, all become unchecked; with 1 of 3 checked, all become
                // checked.
                musics.forEach {
                    it.isSelect = !isAllSelected
                }

                adapter?.notifyDataSetChanged()

                updateSelectState()

            }
        })

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_clear), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {

                // Only checked items are forwarded, as audioList, before the screen closes.
                val data = adapter?.data!!.filter {
                    it.isSelect
                }.toMutableList()

                EventBus.getDefault().post(MediaBundle(5, audioList = data))
                finish()

            }
        })

        loadMusic()
    }

    fun updateSelectState() {
        // This is null until the adapter exists, which falls into the else branch and shows the
        // empty, disabled state.
        val size = adapter?.data?.count { it.isSelect }
        if (size != null && size > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "${size}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.btn_bg)

            // With 4 items and 4 checked, the button shows its deselect text and isAllSelected
            // becomes true.
            if (size == musics.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelected = true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelected = false
            }

        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.btn_bg_4)
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelected = false
        }

    }

    fun initRecyclerView() {

        adapter = FileEntryAdapter(this)

        // A one-column grid with vertical orientation lays items out as a single list.
        val gridLayoutManager = GridLayoutManager(this, 1)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        adapter?.run {

            setEmptyView(R.layout.empty_layout)

            // This must run after loadMusic has filled musics, since the adapter takes that list
            // as its data.
            setNewData(musics)

            setOnItemClickListener { adapter, view, position ->
                val data = adapter.data as List<AudioFileInfo>
                val item = data[position]
                // Only the tapped item flips, then its row and the counters refresh.
                item.isSelect = !item.isSelect

                adapter.notifyItemChanged(position)

                updateSelectState()
            }

        }

        // Sets the starting count and buttons, which reflect items that mergeSelected pre-checked.
        updateSelectState()
    }

    fun loadMusic() {

        // The emitter only signals completion and emits no items, so all follow-up work happens in
        // doOnComplete.
        disposable = Flowable.create<Any>({
            musics = MediaLibraryScanner.getInstance(this).audios

            // Runs on the io thread before completion, so the flags are set when the list is first
            // drawn.
            mergeSelected(musics, selectList)
            it.onComplete()

        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // This runs on the main thread because of observeOn, which view changes require.
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE

                initRecyclerView()
            }
            .subscribe()
    }

    // Marks every item of mList whose path is also in selectList as checked
    fun mergeSelected(mList: List<AudioFileInfo>, selectList: List<AudioFileInfo>): List<AudioFileInfo> {
        // Earlier choices are indexed by path, so matching uses paths, not object identity.
        val map = HashMap<String, AudioFileInfo>()
        selectList.forEach {
            map[it.path] = it
        }

        mList.forEach {
            if (map[it.path] != null) {
                it.isSelect = true
            }
        }
        // Returns the list it changed in place; loadMusic relies on that change, not on the
        // result.
        return mList
    }
}
