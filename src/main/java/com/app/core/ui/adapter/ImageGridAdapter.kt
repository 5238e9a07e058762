/*
 * Fills one grid cell per SelectableFileInfo with a selection box and an image loaded with Glide
 * from item.path.
 */
package com.app.core.ui.adapter

import android.content.Context
import android.widget.ImageView
import file.browser.media.SelectableFileInfo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ImageGridAdapter(context: Context) :
        BaseQuickAdapter<SelectableFileInfo, BaseViewHolder>(2131427521) {

    override fun convert(holder: BaseViewHolder, item: SelectableFileInfo) {
        val iv_box = holder.getView<ImageView>(2131231018)
        val iv_content = holder.getView<ImageView>(2131231008)
        iv_box.setSelected(item.isSelect)
        // mode_type 1 and 2 each use their own placeholder, shown while loading and on error, with
        // a center crop. Any other value starts no load, so the cell keeps whatever image it
        // showed before.
        when (item.mode_type) {
            1 -> Glide.with(context).load(item.path)
                .placeholder(2131492988)
                .error(2131492988)
                .centerCrop()
                .into(iv_content)

            2 -> Glide.with(context).load(item.path)
                .placeholder(2131492989)
                .error(2131492989)
                .centerCrop()
                .into(iv_content)
        }
    }
}
