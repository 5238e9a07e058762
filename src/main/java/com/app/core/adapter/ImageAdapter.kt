package com.app.core.adapter

import app.ui.dialog2.ImageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * Binds each ImageItem to item_week_icon and sets only its icon resource.
 */
class ImageAdapter: BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_week_icon) {
    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        holder.setImageResource(R.id.iv_icon, item.imageRes)
    }
}
