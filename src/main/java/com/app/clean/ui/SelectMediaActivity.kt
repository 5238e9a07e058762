/*
 * Lets the user pick photos, videos or both from the device's media library, starting with the
 * selection passed in through the intent, and sends the chosen items out over EventBus. initView
 * reads the type and the prior selection, wires the buttons, then calls loadMedia. loadMedia scans
 * on an io thread and, once the scan completes, builds the grid on the main thread in
 * setupRecyclerView. Selection lives in each item's isSelect flag. updateSelectionUi re-derives
 * the count, the confirm button's enabled state, the select-all label and isAllSelected after
 * every change. Confirming posts MediaBundle events and closes the screen.
 */
package com.app.clean.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.ImageGridAdapter
import com.zj.synchronization.gstbzs.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.common.util.ClickUtils
import app.util.StatusBarHelper
import app.gallery.picker.model.MediaBundle
import file.browser.media.MediaLibraryScanner
import file.browser.media.SelectableFileInfo
import app.core.showAd
import org.greenrobot.eventbus.EventBus

class SelectMediaActivity : BaseActivity(){
    /**
     * Held so that both onBackPressed and onDestroy can stop a scan that is still running.
     */
    var disposable: Disposable? = null
    var adapter: ImageGridAdapter? = null
    var selectList = mutableListOf<SelectableFileInfo>()
    /**
     * Chooses which media loadMedia fetches and how the confirm button packages the result: 1 is
     * videos and photos, 2 is photos and 3 is videos.
     */
    var fileType: Int? = null
    var mediaList = mutableListOf<SelectableFileInfo>()
    /**
     * The select-all button reads this to decide whether to select every item or clear them all.
     */
    var isAllSelected = false

    override fun onBackPressed() {
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // However the screen goes, the scan stops with it.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarHelper.setStatusBarDark(this, true)
        showAd(findViewById<FrameLayout>(R.id.fl_g_a))

        // A missing "file_type" extra falls back to 1, the mixed videos-and-photos mode.
        fileType =  intent?.getIntExtra("file_type",1)
        // Used only by markSelected, which pre-ticks scanned items whose path matches an entry
        // here.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<SelectableFileInfo>

        // Any type other than 1, 2 or 3 keeps the title from the layout.
        when(fileType){
            1 ->{ findViewById<TextView>(R.id.tv_title).text= "视频、图片" }
            2 ->{ findViewById<TextView>(R.id.tv_title).text= "图片" }
            3 ->{ findViewById<TextView>(R.id.tv_title).text= "视频" }
        }

        ClickUtils.setOnClick(findViewById<ImageView>(R.id.im_back), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_select), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Selects everything unless all items are already selected, in which case it
                // clears them all. updateSelectionUi then recomputes isAllSelected. Until the scan
                // has finished there is no adapter and nothing to select.
                for (media in adapter?.data.orEmpty())  media.isSelect = !isAllSelected
                adapter?.notifyDataSetChanged()
                updateSelectionUi()
            }
        })
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_clear), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Only selected items are posted. Type 1 posts its photos and its videos apart.
                val list = adapter?.data?.filter { it.isSelect == true } as MutableList<SelectableFileInfo>
                when(fileType){
                    1 -> {
                        // For example, 3 selected photos and 2 selected videos produce two events:
                        // one with code 1 carrying the 3 photos, and one with code 2 carrying the
                        // 2 videos in the third argument.
                        EventBus.getDefault().post(MediaBundle(1, list.filter { it.mode_type == 1 }))
                        EventBus.getDefault().post(MediaBundle(2, null, list.filter { it.mode_type == 2 }))
                    }
                    2 -> EventBus.getDefault().post(MediaBundle(1,list))
                    3 ->  EventBus.getDefault().post(MediaBundle(2,null,list))
                }

                finish()
            }
        })

        loadMedia()
    }

    // Loads the media of the requested type in the background, then shows the grid.
    fun loadMedia() {
        // The Flowable never emits an item, so only completion matters, and doOnComplete drives
        // the UI.
        disposable =  Flowable.create<Any>(
            {
                when(fileType){
                    1 ->{
                        // Videos are added before photos, so in type 1 the grid lists all videos
                        // first.
                        val videos = MediaLibraryScanner.getInstance(this@SelectMediaActivity).videos
                        val photos = MediaLibraryScanner.getInstance(this@SelectMediaActivity).images
                        mediaList.addAll(videos)
                        mediaList.addAll(photos)
                        // markSelected changes the flags in place and returns the same list, so
                        // this reassignment keeps the same object.
                        mediaList = markSelected(mediaList, selectList)
                    }
                    2 ->{
                        val photos = MediaLibraryScanner.getInstance(this@SelectMediaActivity).images
                        mediaList.addAll(photos)
                        mediaList = markSelected(mediaList, selectList)
                    }
                    3 ->{
                        val videos = MediaLibraryScanner.getInstance(this@SelectMediaActivity).videos
                        mediaList.addAll(videos)
                        mediaList = markSelected(mediaList, selectList)
                    }
                }
                it.onComplete()
            },
            BackpressureStrategy.ERROR
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // The scanning panel is swapped for the content only after the scan has
                    // finished.
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    setupRecyclerView()
                }
            .subscribe()
    }

    fun setupRecyclerView(){
        adapter = ImageGridAdapter(this)
        // Three columns per row.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =  layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // empty view layout resource id
        adapter!!.setEmptyView(2131427522)
        adapter!!.setNewData(mediaList)
        // A tap flips just that item and redraws only its cell. The summary is then recomputed.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as SelectableFileInfo).let {
                it.isSelect = !it.isSelect
            }
            adapter.notifyItemChanged(position)
            updateSelectionUi()
        }
        // Shows the pre-ticked items at once. For example, 2 matches out of 10 shows "2个" and
        // enables confirm.
        updateSelectionUi()

    }


    fun updateSelectionUi(){
        // This is null while there is no adapter, so that case takes the zero branch below.
        val selectCount = adapter?.data?.filter { it.isSelect == true }?.size
        if (selectCount != null && selectCount >0){
            findViewById<TextView>(R.id.tv_select_count).text = "${selectCount}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            // All items count as selected only when the count equals mediaList.size. For example,
            // 10 of 10 sets isAllSelected, while 9 of 10 clears it.
            if (selectCount == mediaList.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelected = true
            }else{
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelected = false
            }
        }else{
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelected = false
        }

    }

    // Marks every item of mList whose path is also in selectList as selected.
    fun markSelected(mList: MutableList<SelectableFileInfo>, selectList: MutableList<SelectableFileInfo>): MutableList<SelectableFileInfo> {
        // Keys by path so each item needs one map lookup. With duplicate paths the last entry
        // wins, which makes no difference because only presence is checked.
        val selectedPaths = selectList.associateBy { it.path }
        // Items are only ever marked here, never unmarked.
        mList.forEach {file->
            if (selectedPaths[file.path] != null){
                file.isSelect = true
            }
        }
        return mList
    }
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_media
    }
}
