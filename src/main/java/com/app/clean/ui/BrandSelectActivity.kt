/*
 * Shows the list of contact items returned by loadAll, pre-checks those whose ids match the
 * serialized list passed in the intent, and lets the user toggle items one at a time or all at
 * once. initView builds the adapter with a header row and wires a letter side bar that scrolls the
 * list to the matching section. Every selection change flips isSelect on the shared ContactItem
 * objects and then calls updateSelection, which recomputes the count, the enabled state of
 * tv_clear and isAllSelected. Tapping tv_clear posts the selected items on the default EventBus
 * and closes the screen.
 */
package com.app.clean.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.IndexedListAdapter
import com.app.core.ui.widget.LetterSideBar
import com.zj.synchronization.gstbzs.R
import app.data.picker.loadAll
import app.core.showAd
import app.gallery.picker.model.ContactItem
import app.gallery.picker.model.MediaBundle
import app.common.util.ClickUtils
import app.util.StatusBarHelper
import org.greenrobot.eventbus.EventBus

class BrandSelectActivity : BaseActivity() {
    private var adapter: IndexedListAdapter? = null
    /**
     * Only updateSelection writes this flag, and the select-all handler reads it to decide whether
     * to check or uncheck every item.
     */
    private var isAllSelected = false
    private var selectList: MutableList<ContactItem> = mutableListOf()
    /**
     * dataList and the adapter's list are the same object, so flipping isSelect through either one
     * is seen by both.
     */
    var dataList: MutableList<ContactItem> = mutableListOf()
        private set

    override fun getLayoutId(): Int {
        return 2131427360
    }

    override fun initView(savedInstanceState: Bundle?) {
        selectList = intent?.getSerializableExtra("selectList") as MutableList<ContactItem>
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        showAd(findViewById<FrameLayout>(R.id.fl_g_a))
        val mList = loadAll(this)
        // Runs before the adapter is built so that pre-selected items are already marked when the
        // rows first bind.
        markSelected(mList, selectList)
        dataList = mList
        val adapter = IndexedListAdapter(dataList).apply { this@BrandSelectActivity.adapter = this }
        adapter.setNewData(dataList)
        adapter.buildIndex()
        LayoutInflater.from(this).inflate(2131427418, null).let {
            adapter.addHeaderView(it)
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_brand).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_brand).adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            val contactItem = adapter.getItem(position) as ContactItem
            contactItem.isSelect = !contactItem.isSelect
            adapter.notifyDataSetChanged()
            updateSelection()
        }
        // Sets the count and button state for items marked by markSelected before any tap happens.
        updateSelection()
        findViewById<LetterSideBar>(R.id.sb_brand).setOverlay(findViewById(R.id.tv_selected_letter))
        findViewById<LetterSideBar>(R.id.sb_brand).setOnLetterChangedListener(object : LetterSideBar.OnLetterChangedListener {
            override fun onLetterChanged(letter: String) {
                adapter?.getPositionForSection(letter)?.let {
                    // A negative position means the letter has no section, so the list stays where
                    // it is.
                    if (it >= 0) {
                        // Section 0 scrolls to the very top, which also shows the header; a
                        // section found at 5 scrolls to row 6.
                        if (it == 0) {
                            layoutManager.scrollToPositionWithOffset(it, 0)
                        } else {
                            // the header view takes the first row
                            layoutManager.scrollToPositionWithOffset(it + 1, 0)
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_select), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // If every item was selected, all of them become unselected; otherwise all become
                // selected, including when only some were selected.
                for (contactItem in dataList) {
                    contactItem.isSelect = !isAllSelected
                }
                adapter?.notifyDataSetChanged()
                updateSelection()
            }
        })
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_clear), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // updateSelection disables tv_clear when nothing is selected, so this normally
                // posts at least one item.
                EventBus.getDefault().post(MediaBundle(6, contactList = adapter?.data?.filter { it.isSelect }))
                finish()
            }
        })
    }

    private fun updateSelection() {
        // size is null only while adapter is unset; that case and a count of zero both take the
        // else branch.
        val size = adapter?.data?.filter { it.isSelect }?.size
        if (size != null && size > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "${size}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(2131165351)
            // Compares the count with the full list: 12 of 12 selected sets isAllSelected to true,
            // and 11 of 12 sets it to false.
            if (size == dataList.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelected = true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelected = false
            }
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(2131165350)
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelected = false
        }
    }

    /**
     * Marks by matching id, not object identity, so items passed in from the previous screen check
     * their fresh counterparts. It only ever sets isSelect to true and returns the same list it
     * was given.
     */
    fun markSelected(mList: MutableList<ContactItem>, selectList: MutableList<ContactItem>): MutableList<ContactItem> {
        // If an id appears twice, the later item replaces the earlier one, which has no effect
        // because only the presence of an id is checked.
        var dataMap = HashMap<Long, ContactItem>()
        for (item in selectList) {
            dataMap[item.id] = item
        }
        // Ids in selectList that match nothing in mList are ignored, and items that are already
        // selected stay selected.
        mList.forEach {
            if (dataMap[it.id] != null) {
                it.isSelect = true
            }
        }
        return mList
    }

    override fun initData() {}
}
