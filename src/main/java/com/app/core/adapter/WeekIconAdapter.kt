package com.app.core.adapter

import com.app.core.adapter.IconItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * Binds each IconItem to item_week_icon and sets only its icon resource.
 */
class WeekIconAdapter: BaseQuickAdapter<IconItem, BaseViewHolder>(R.layout.item_week_icon) {
    override fun convert(holder: BaseViewHolder, item: IconItem) {
        holder.setImageResource(R.id.iv_icon, item.iconRes)
    }
}
