package com.app.core.ui.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.gallery.picker.model.TransferProgress
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The receiver's result rows: what each category received of its total. A contacts row that
 * still waits for access says that a tap saves it.
 */
class TransferAdapter(mContext: Context) : TransferProgressAdapter(mContext, false) {

    override fun convert(holder: BaseViewHolder, item: TransferProgress) {
        super.convert(holder, item)
        holder.getView<AppCompatTextView>(2131231363).text = "${item.received}/${item.total}"
        holder.getView<AppCompatTextView>(2131231381).text = when {
            item.received >= item.total -> "已完成"
            item.type == 6 -> "点击保存到通讯录"
            else -> "部分接收"
        }
    }

    /** The contacts row counts all of its contacts as received, once the queued ones are saved. */
    fun markAllReceived() {
        data.filter { it.type == 6 }.forEach { it.received = it.total }
        notifyDataSetChanged()
    }
}
