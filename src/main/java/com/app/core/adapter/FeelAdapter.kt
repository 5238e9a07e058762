package com.app.core.adapter

import app.ui.dialog2.FeelItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * Uses the same row layout as WeatherAdapter, bound from FeelItem title and icon.
 */
class FeelAdapter :
    BaseQuickAdapter<FeelItem, BaseViewHolder>(R.layout.item_itemchoice) {


    override fun convert(holder: BaseViewHolder, item: FeelItem) {
        holder.setText(R.id.tv_itemStyle, item.title)
        holder.setImageResource(R.id.iv_image, item.imageRes)
    }
}
