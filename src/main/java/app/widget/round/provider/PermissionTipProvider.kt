/*
 * Maps the item_permission_tip layout and its title, detail, sure and cancel views to the hooks
 * BaseTipProvider declares.
 */
package app.widget.round.provider

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.synchronization.gstbzs.R

import app.lib.common.adapter.provider.base.BaseTipProvider
import app.lib.common.adapter.provider.ext.inflate

/**
 * Holds no state. Each override only returns a fixed layout or view id lookup, so these ids must
 * exist in item_permission_tip.
 */
class PermissionTipProvider : BaseTipProvider() {

    override fun createView(parent: ViewGroup) = parent.inflate(R.layout.item_permission_tip)

    override fun getTitleView(holder: BaseViewHolder): View? = holder.getView(R.id.tv_item_permission_title)

    override fun getDetailView(holder: BaseViewHolder): View? = holder.getView(R.id.tv_item_permission_details)

    override fun getSureView(holder: BaseViewHolder): View? = holder.getView(R.id.tv_item_permission_sure)

    override fun getCancelView(holder: BaseViewHolder): View? = holder.getView(R.id.tv_item_permission_cancel)

}
