/*
 * Builds the screen shown after a send finishes. It ends the send on TransferSession and reads the
 * per-category progress list passed in the intent. It lists the categories that had at least one
 * success and sets a headline from the counts. If anything failed, it also shows a per-type
 * failure summary that ends in red text. The commit button closes the screen only through the
 * storage-permission callback.
 */
package com.app.clean.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.showAd
import app.permission.checkStoragePermission
import app.gallery.picker.model.TransferProgress
import app.lan.transfer.data.step.TransferSession
import app.common.util.ClickUtils
import com.app.core.base.BaseActivity
import com.app.core.ui.adapter.CategoryAdapter
import com.zj.synchronization.main.R

class SendResultActivity : BaseActivity() {

    /**
     * Replaced in initView by the intent's list, which then feeds the adapter filter, allSent and
     * the failure summary.
     */
    var items = mutableListOf<TransferProgress>()

    var categoryAdapter: CategoryAdapter? = null

    /**
     * True only when every item has total equal to success; an empty list also gives true.
     */
    var allSent = false

    override fun getLayoutId(): Int {
        return 2131427499
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val nativeAdContainer = findViewById<FrameLayout>(R.id.fl_g_a)
        showAd(nativeAdContainer)


        // Ends the send before the results are read and shown.
        TransferSession.endSend(this)

        // The caller must put a list of TransferProgress under the key transmitInfo.
        this.items = intent?.getSerializableExtra("transmitInfo") as MutableList<TransferProgress>
        categoryAdapter = CategoryAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.rc_list).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.rc_list).adapter = categoryAdapter
        // Only categories with at least one successfully sent item are listed
        categoryAdapter!!.setNewData(items.filter { it.success > 0 }.toMutableList())
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // finish runs only inside the checkStoragePermission callback.
                checkStoragePermission(this@SendResultActivity) {
                    finish()
                }
            }
        })

        val stringBuffer = StringBuffer()
        stringBuffer.append("其中有")

        // Example: items 3/3 and 2/1 (total/success) give false, because the second has one
        // failure.
        allSent = items.all {
            it.total - it.success == 0
        }

        // Appends a count only for types 1 to 6 (images, videos, documents, apps, music,
        // contacts); other types add nothing. Example: a type 2 item with total 5 and success 3
        // appends a count of 2 videos.
        items.forEach {
            val failureCount = it.total - it.success
            if (failureCount > 0) {
                when (it.type) {
                    1 -> stringBuffer.append("${failureCount}张图片、")
                    2 -> stringBuffer.append("${failureCount}个视频、")
                    3 -> stringBuffer.append("${failureCount}个文档、")
                    4 -> stringBuffer.append("${failureCount}个应用、")
                    5 -> stringBuffer.append("${failureCount}个音乐、")
                    6 -> stringBuffer.append("${failureCount}个联系人、")
                }

            }
        }

        if (allSent) {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "全部发送成功"
            findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "部分发送成功"
            findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.VISIBLE
            var content = stringBuffer.toString()
            // Html.fromHtml renders the font tag, so only the closing failure word shows in red.
            content = "$content<font color='#FF1F1F'>发送失败</font>"
            findViewById<AppCompatTextView>(R.id.tv_info).text = Html.fromHtml(content)
        }


    }

}
