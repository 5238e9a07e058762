/*
 * Shows the result of a finished receive. initView ends the shared TransferSession receive, reads
 * the progress list and the contact flag from the launching intent, filters the rows and hands
 * them to a TransferAdapter. updateState then turns the kept items into one summary text and icon.
 * When contacts arrived without contacts access, a tap on the type 6 row asks for that access,
 * saves each queued contact from TransferSession.transferList, marks every row received and reruns
 * updateState.
 */
package com.app.clean.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ClickUtils
import app.core.showAd
import app.permission.contactPermissions
import app.permission.isContactGranted
import app.permission.requestPermissions
import app.gallery.picker.model.TransferProgress
import app.lan.transfer.data.step.TransferSession
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.TransferAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zj.synchronization.gstbzs.R

class TransferResultActivity : BaseActivity() {
    /**
     * Set from the intent extra. When true and access is missing, the type 6 row is kept even
     * though nothing was received for it.
     */
    var isHaveContact = false
    /**
     * updateState recomputes this. It is true only when every item's received equals its total,
     * which also holds for an empty list.
     */
    var allReceived = false

    private var adapter: TransferAdapter? = null
    /**
     * After initView this is the same list passed to setNewData, so updateState judges exactly the
     * rows on screen.
     */
    var items = mutableListOf<TransferProgress>()

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as TransferProgress
        // Only type 6 rows react to taps, and only while contacts access is missing. Once
        // access is granted, every queued contact is saved.
        if (item.type == 6 && !isContactGranted(this)) {
            requestPermissions(
                this@TransferResultActivity,
                contactPermissions(),
                4
            ) {
                val resolver = contentResolver
                var index = 0
                TransferSession.transferList.forEach {
                    TransferSession.saveContact(resolver, it.name, it.phone)
                    // The state is worked out again only on the last entry, after every contact
                    // has been saved, and the shared list is cleared afterwards. An empty list
                    // never reaches this branch.
                    if (index == TransferSession.transferList.size - 1) {
                        // The adapter's rows are marked received before updateState reads items
                        // for the new summary.
                        this.adapter!!.markAllReceived()
                        updateState()
                        TransferSession.transferList.clear()
                    }
                    index++
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        // layout resource id
        return 2131427493
    }

    override fun initView(savedInstanceState: Bundle?) {
        showAd(findViewById<FrameLayout>(R.id.fl_g_a))
        TransferSession.endReceive(this)

        // A missing intent or extra falls back to false.
        isHaveContact = intent?.getBooleanExtra("isHaveContact",false)?:false

        // The extra is expected to hold a list of TransferProgress, and the cast is unchecked.
        items = intent?.getSerializableExtra("transmitInfo") as MutableList<TransferProgress>
        adapter = TransferAdapter(this)

        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rc_list).adapter = adapter

        if (isHaveContact) {
            if (isContactGranted(this)){
                // Rows with nothing received are dropped. For example, a row with 0 of 3 received
                // is hidden, while 2 of 3 stays.
                items = (items.filter { it.received > 0 }).toMutableList()
            } else {
                // keep the contact entry on top, marked as not received
                val contactRows = items.filter { it.type == 6 }
                // Received is set to 0, so the row counts as incomplete unless its total is 0, and
                // the summary shows partial success until contacts are saved.
                contactRows[0].received = 0
                val filterList = (items.filter { it.received > 0 && it.type != 6 })
                items = filterList as MutableList<TransferProgress>
                // Index 0 puts the contact row above every other kept row.
                items.add(0,contactRows[0])
            }
        } else {
            items = (items.filter { it.received > 0 }).toMutableList()
        }
        adapter!!.setNewData(items)

        // Taps go through onItemClick, which reacts only to the contact row.
        adapter!!.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_commit)) {
            finish()
        }

        // This runs after items is final, so the summary matches the shown rows.
        updateState()
    }


    private fun updateState(){
        allReceived = items.all {
            it.total - it.received == 0
        }
        // The empty case is checked first because all() is true for an empty list, which would
        // otherwise show full success.
        if (items.size == 0) {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "接收失败"
            // failure icon
            findViewById<AppCompatImageView>(R.id.im_state).setImageResource(2131492980)
        } else {
            if (allReceived) {
                findViewById<AppCompatTextView>(R.id.tv_state).text = "全部接收成功"
                // success icon
                findViewById<AppCompatImageView>(R.id.im_state).setImageResource(2131492963)
            } else {
                // Shown when at least one kept row still has received below its total, such as the
                // contact row forced to 0 above.
                findViewById<AppCompatTextView>(R.id.tv_state).text = "部分接收成功"

                findViewById<AppCompatImageView>(R.id.im_state).setImageResource(2131492980)
            }
        }
    }

    override fun initData() {
    }

}
