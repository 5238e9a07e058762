package com.lornerix.ui

import android.app.Activity
import app.cookbook.Cookbook
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

/**
 * One row per cookbook: its cover, title and number of steps; iv_set and iv_delete are handled by
 * the list's child-click listener.
 */
class CookbookAdapter(val activity: Activity) :
    BaseQuickAdapter<Cookbook, BaseViewHolder>(R.layout.item_cookbook) {

    init {
        addChildClickViewIds(R.id.iv_set, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: Cookbook) {
        holder.setImageResource(R.id.iv_cover, item.cover)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_count, "${item.steps?.size ?: 0}步")
    }
}
