/*
 * Binds each ChoiceItem's title and icon into an item_itemchoice row, using the same layout and
 * view ids as FeelAdapter.
 */
package com.app.core.adapter

import app.ui.dialog2.ChoiceItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

class WeatherAdapter :
    BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_itemchoice) {


    override fun convert(holder: BaseViewHolder, item: ChoiceItem) {
        holder.setText(R.id.tv_itemStyle, item.title)
        holder.setImageResource(R.id.iv_image, item.imageRes)
    }
}
