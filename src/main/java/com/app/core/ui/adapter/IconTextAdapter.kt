/*
 * Fills one row per AppInfo with its icon drawable and label, plus a selection box whose state is
 * read from item.isSelect each time the row is bound.
 */
package com.app.core.ui.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.gallery.picker.model.AppInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IconTextAdapter(context: Context) :
    BaseQuickAdapter<AppInfo, BaseViewHolder>(2131427364) {

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        val imageView = holder.getView<AppCompatImageView>(2131230965)
        val textView = holder.getView<AppCompatTextView>(2131231360)
        val iv_select = holder.getView<AppCompatImageView>(2131231018)
        iv_select.isSelected = item.isSelect
        textView.text = item.label
        imageView.setImageDrawable(item.icon)
    }
}
