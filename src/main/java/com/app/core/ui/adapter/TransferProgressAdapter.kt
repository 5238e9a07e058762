/*
 * Fills one row per TransferProgress item with count/total, a state text, a type name and icon,
 * and hides the divider on the last row. The sending flag switches the state text between send and
 * receive wording. The type-to-label and type-to-icon mapping is the same as in CategoryAdapter.
 */
package com.app.core.ui.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.gallery.picker.model.TransferProgress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * sending is a var, so a change shows only on rows that are bound after it.
 */
open class TransferProgressAdapter(mContext: Context, var sending: Boolean) :
    BaseQuickAdapter<TransferProgress, BaseViewHolder>(2131427500) {

    override fun convert(holder: BaseViewHolder, item: TransferProgress) {
        val tv_count = holder.getView<AppCompatTextView>(2131231363)
        val tv_state = holder.getView<AppCompatTextView>(2131231381)
        val tv_type = holder.getView<AppCompatTextView>(2131231360)
        val v_divider = holder.getView<View>(2131231351)
        val iv_type = holder.getView<AppCompatImageView>(2131230965)
        // Shows the progress as count/total, for example "3/10".
        tv_count.setText(item.count.toString() + "/" + item.total)
        if (holder.position == data.size - 1) v_divider.visibility =
            View.GONE else v_divider.visibility = View.VISIBLE
        // A count of 0 shows a waiting text and 0 < count < total shows an in-progress text, each
        // in send or receive wording. Anything else shows 已完成. For example, 3 of 10 while sending
        // shows 正在发送..., while 10 of 10 or 12 of 10 show 已完成. Count 0 is tested first, so 0 of 0
        // still shows waiting.
        if (item.count == 0) if (sending) tv_state.setText("等待发送...") else tv_state.setText("等待接收...")
        else if (item.count < item.total) if (sending) tv_state.setText("正在发送...") else tv_state.setText(
            "正在接收..."
        )
        else tv_state.setText("已完成")
        // Types outside 1 to 6 set no label or icon, so a recycled row keeps its old ones.
        when (item.type) {
            1 -> {
                tv_type.setText("图片")
                iv_type.setImageResource(2131492976)
            }

            2 -> {
                tv_type.setText("视频")
                iv_type.setImageResource(2131492979)
            }

            3 -> {
                tv_type.setText("文档")
                iv_type.setImageResource(2131492974)
            }

            4 -> {
                tv_type.setText("应用")
                iv_type.setImageResource(2131492972)
            }

            5 -> {
                tv_type.setText("音乐")
                iv_type.setImageResource(2131492975)
            }

            6 -> {
                tv_type.setText("通讯录")
                iv_type.setImageResource(2131492973)
            }
        }
    }
}
