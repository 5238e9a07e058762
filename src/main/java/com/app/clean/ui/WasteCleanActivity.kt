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

import app.gallery.picker.data.model.FileItem
import app.gallery.picker.data.model.WasteItem
import app.util.helper.NullCheck
import app.util.StatusBarHelper

import org.greenrobot.eventbus.EventBus

import u437u437u203fu437.u203fu3089u437u3089u437u437u203fu203f.u3089u437u3089u203fu3089u203fu437u203fu3089u203f

class WasteCleanActivity : BaseActivity() {
    private var installedList: MutableList<WasteItem> = ArrayList()
    private var selectList: List<WasteItem> = ArrayList()
    private var adapter: IconTextAdapter? = null
    var isAllSelected = false
    override fun getLayoutId(): Int {
        return R.layout.activity_waste_clean
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Reloads every time the screen returns, so uninstalls made elsewhere drop out of the list.
     */
    override fun onResume() {
        super.onResume()
        loadApps()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this, findViewById(R.id.rl_waste))
        StatusBarHelper.setStatusBarDark(this,true)
        // The incoming selection from the starting intent is what markSelected uses to pre-mark
        // items.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<WasteItem>
        NullCheck.bindClick(findViewById(R.id.im_finish), object : NullCheck.ClickAction {
            override fun onClick() {
               onBackPressed()
            }

        })
        loadData()
        NullCheck.bindClick(findViewById(R.id.tv_select), object : NullCheck.ClickAction {
            override fun onClick() {
                // Sets every item to the opposite of isAllSelected. The flag itself is only
                // recomputed by updateSelectInfo afterwards.
                for (i in installedList) {
                    i.isSelected = !isAllSelected
                }
                adapter?.notifyDataSetChanged()
                updateSelectInfo()
            }
        })
        NullCheck.bindClick(findViewById(R.id.tv_clear), object : NullCheck.ClickAction {
            override fun onClick() {
                // Sends only the currently selected items to EventBus subscribers, then closes
                // this screen.
                EventBus.getDefault()
                    .post(FileItem(4,null,null,null,adapter?.data?.filter { it.isSelected } as MutableList<WasteItem>))
                finish()
            }
        })
    }

    /**
     * This is the single place that derives isAllSelected and the button states from the selected
     * count. With 3 of 5 selected the count shows 3 and the label stays "select all"; with 5 of 5
     * it reads "deselect all".
     */
    private fun updateSelectInfo() {
        val count=adapter?.data?.filter { it.isSelected }?.size
        if (count != null && count>0) {
            findViewById<TextView>(R.id.tv_select_count).setText(count.toString() + "个")
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.textview_gradient_background)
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


    override fun initAdapter() {
        adapter = IconTextAdapter(this)
        findViewById<RecyclerView>(R.id.recycle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        // Toggles a single item and redraws only that cell.
        adapter!!.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val item = baseQuickAdapter.data[i] as WasteItem
            item.isSelected = !item.isSelected
            baseQuickAdapter.notifyItemChanged(i)
            updateSelectInfo()
        }

    }

    /**
     * Rebuilds the list from scratch on every call. Selection on new items comes only from
     * markSelected, so toggles made on the old items are dropped.
     */
    private fun loadApps() {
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
            // Leaves out the listed packages, including this app's own, and entries with no icon
            // or an empty label.
            if ("com.zj.synchronization.gstbzs" == packageName || "com.cmic.mmnes" == packageName ||
                (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                || packageName.equals("com.zj.transmit.panda") || icon == null || TextUtils.isEmpty(
                    label
                )
            ) {
                continue
            } else {
                installedList.add(WasteItem(label,packageName, icon))
            }
        }
        // The adapter is null before initAdapter, so the list is then built but not shown.
        adapter?.let {
            it.`ららららзз‿ら`(markSelected(installedList,selectList))


        }
        updateSelectInfo()

    }

    // Completes at once; on completion the scanning view is swapped for the list on the main thread
    private fun loadData() {
        u3089u437u3089u203fu3089u203fu437u203fu3089u203f.`らзら‿ら‿з‿ら‿`<Any>({
            it.`‿らзらзз‿‿`()
        }, u437u437u203fu437.u203fu3089u437u3089u437u437u203fu203f.u203fu3089u437u3089u437u437u203fu203f.ERROR)
            .`ららららзら`(u437u437u203fu437.u203fu3089u437u3089u437u437u203fu203f.u3089u203fu3089u3089u203fu437u3089u3089u3089u203f.u203fu3089u437u3089u437u437u203fu203f.`‿らзらзз‿‿`())
            .`з‿ら‿з‿`(u437u437u203fu437.u203fu203fu3089u437.u3089u3089u203fu203fu3089u203f.u203fu3089u437u3089u437u437u203fu203f.`‿らзらзз‿‿`())
            .`ららзら‿ら` {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_info).visibility =
                    View.VISIBLE
                loadApps()
            }.`зз‿з`()

    }
    /**
     * Pre-marks apps in mList whose name matches an entry in selectList. The match is by name
     * only, not package name. It only sets flags to true and never clears them, and it changes and
     * returns the same list. For example, names {A, B} against A, C select A and leave C
     * untouched.
     */
    fun markSelected(mList: MutableList<WasteItem>, selectList: List<WasteItem>): MutableList<WasteItem>{

        var wrm: MutableMap<String? , WasteItem> = HashMap<String?,WasteItem>()
        selectList.forEach { wrm.put(it.name?:"",it) }
        mList.forEach{if(wrm.get(it.name!!)!=null){it.isSelected=true}}
        return mList
    }


}
