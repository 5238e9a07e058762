/*
 * Fills one row per TransferProgress item with its count, a type name and a type icon, and hides
 * the divider on the last row. BaseQuickAdapter calls convert for each bound row, and the
 * adapter's data list is read only to find that last row.
 */
package com.app.core.ui.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.gallery.picker.model.TransferProgress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CategoryAdapter(mContext: Context) :
    BaseQuickAdapter<TransferProgress, BaseViewHolder>(2131427498) {

    override fun convert(holder: BaseViewHolder, item: TransferProgress) {
        val tv_count = holder.getView<AppCompatTextView>(2131231363)
        val tv_type = holder.getView<AppCompatTextView>(2131231360)
        val v_divider = holder.getView<View>(2131231351)
        val iv_type = holder.getView<AppCompatImageView>(2131230965)
        // Type 1 (images) gets the counter 张 and every other type, unknown ones included, gets 个.
        // For example, count 5 of type 1 shows "5张".
        if (item.type == 1) tv_count.setText(item.count.toString() + "张") else tv_count.setText(
            item.count.toString() + "个"
        )
        // With 4 items, only the row at position 3 hides its divider. Rows are recycled, so the
        // other rows must set it back to visible.
        if (holder.position == data.size - 1) v_divider.visibility =
            View.GONE else v_divider.visibility = View.VISIBLE
        // Types 1 to 6 map to a label and an icon. Any other type sets neither, so a recycled row
        // keeps the text and icon it showed before.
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
