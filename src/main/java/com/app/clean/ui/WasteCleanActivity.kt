/*
 * Shows the device's user-installed apps in a four-column grid, lets the user pick some, and sends
 * the picked ones out through EventBus before closing. initView reads the preselected apps from
 * the intent and wires the buttons. initData builds the adapter and the per-item toggle. loadData
 * swaps the scanning view for the list and then calls loadApps, which rebuilds installedList and
 * pre-marks apps whose label matches a preselected one. Each selection change ends in
 * updateSelectInfo, which keeps the count text, the clear button and isAllSelected in step with
 * the adapter's data.
 */
package com.app.clean.ui

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.IconTextAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zj.synchronization.gstbzs.R

import app.common.util.ClickUtils
import app.gallery.picker.model.AppInfo
import app.gallery.picker.model.MediaBundle
import app.util.StatusBarHelper

import org.greenrobot.eventbus.EventBus

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WasteCleanActivity : BaseActivity() {
    private var installedList: MutableList<AppInfo> = ArrayList()
    /**
     * Apps chosen earlier by the caller; they are matched to installed apps by label only, not by
     * package name.
     */
    private var selectList: List<AppInfo> = ArrayList()
    private var adapter: IconTextAdapter? = null
    /**
     * Tells the select-all button which way to flip; only updateSelectInfo sets it, from the
     * current selected count.
     */
    var isAllSelected = false
    override fun getLayoutId(): Int {
        return R.layout.activity_waste_clean
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so apps installed or removed in the meantime
        // appear in the grid.
        loadApps()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById(R.id.rl_waste))
        StatusBarHelper.setStatusBarDark(this,true)
        // Expects the caller to pass the preselected apps as a serializable list under the
        // "selectList" key.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<AppInfo>
        ClickUtils.setOnClick(findViewById(R.id.im_finish), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
               onBackPressed()
            }

        })
        loadData()
        ClickUtils.setOnClick(findViewById(R.id.tv_select), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Sets every app to the opposite of the current all-selected state: with 12 of 12
                // selected, a tap clears them all; with 5 of 12 selected, a tap selects all 12.
                for (i in installedList) {
                    i.isSelect = !isAllSelected
                }
                adapter?.notifyDataSetChanged()
                updateSelectInfo()
            }
        })
        ClickUtils.setOnClick(findViewById(R.id.tv_clear), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Only the selected adapter items are sent, as the fifth argument, and the
                // activity closes right after posting.
                EventBus.getDefault()
                    .post(MediaBundle(4,null,null,null,adapter?.data?.filter { it.isSelect }))
                finish()
            }
        })
    }

    private fun updateSelectInfo() {
        // This is null while the adapter does not exist yet, and that case takes the zero-selected
        // branch.
        val count=adapter?.data?.filter { it.isSelect }?.size
        if (count != null && count>0) {
            findViewById<TextView>(R.id.tv_select_count).setText(count.toString() + "个")
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.textview_gradient_background)
            // For example, 12 of 12 selected switches the button to its deselect text, while 11 of
            // 12 keeps the select-all text.
            if (count == installedList.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).setText("取消全选")
                isAllSelected= true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).setText("全选")
                isAllSelected = false
            }
        } else {
            findViewById<TextView>(R.id.tv_select_count).setText("0个")
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.textview_disable_bg)
            findViewById<AppCompatTextView>(R.id.tv_select).setText("全选")
            isAllSelected = false
        }
    }


    override fun initData() {
        adapter = IconTextAdapter(this)
        findViewById<RecyclerView>(R.id.recycle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        // Flips only the tapped app, redraws just that cell, then recounts to refresh the button
        // and the count.
        adapter!!.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val item = baseQuickAdapter.data[i] as AppInfo
            item.isSelect = !item.isSelect
            baseQuickAdapter.notifyItemChanged(i)
            updateSelectInfo()
        }

    }

    private fun loadApps() {
        // Clearing first means repeated calls from onResume and loadData rebuild the list instead
        // of appending duplicates.
        if (installedList.size > 0) {
            installedList.clear()
        }
        val pm = packageManager
        val packages = pm.getInstalledPackages(0)
        for (packageInfo in packages) {
            if ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            val label = packageInfo.applicationInfo.loadLabel(pm).toString()
            val packageName = packageInfo.applicationInfo.packageName
            val icon = packageInfo.applicationInfo.loadIcon(pm)
            // Also drops this app's own package, two other named packages, and any app with no
            // icon or an empty label.
            if ("com.zj.synchronization.gstbzs" == packageName || "com.cmic.mmnes" == packageName ||
                (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                || packageName.equals("com.zj.transmit.panda") || icon == null || TextUtils.isEmpty(
                    label
                )
            ) {
                continue
            } else {
                installedList.add(AppInfo(label,packageName, icon))
            }
        }
        // If the adapter has not been created yet, the list is built but not shown until a later
        // call.
        adapter?.let {
            it.setNewData(markSelected(installedList,selectList))


        }
        updateSelectInfo()

    }

    // Completes at once; on completion the scanning view is swapped for the list on the main thread
    private fun loadData() {
        // The source emits nothing and completes at once, so only doOnComplete matters, and it
        // runs on the main thread.
        Flowable.create<Any>({
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_info).visibility =
                    View.VISIBLE
                loadApps()
            }.subscribe()

    }
    /**
     * Marks in place each app in mList whose label equals a label in selectList. For example,
     * preselected [Maps] against installed [Maps, Notes] selects Maps only. It returns the same
     * list.
     */
    fun markSelected(mList: MutableList<AppInfo>, selectList: List<AppInfo>): MutableList<AppInfo>{

        var selectedNames: MutableMap<String? , AppInfo> = HashMap<String?,AppInfo>()
        // A null label is stored under an empty-string key, and a repeated label keeps the last
        // entry.
        selectList.forEach { selectedNames.put(it.label?:"",it) }
        // Only sets isSelect to true, so apps that are already selected stay selected.
        mList.forEach{if(selectedNames.get(it.label!!)!=null){it.isSelect=true}}
        return mList
    }


}
