package app.lib.common.adapter.provider.base

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Builds the tip shown before a permission request: the subclass gives the view and its title,
 * detail, sure and cancel parts.
 */
abstract class BaseTipProvider {

    abstract fun createView(parent: ViewGroup): View

    abstract fun getTitleView(holder: BaseViewHolder): View?

    abstract fun getDetailView(holder: BaseViewHolder): View?

    abstract fun getSureView(holder: BaseViewHolder): View?

    abstract fun getCancelView(holder: BaseViewHolder): View?

    /**
     * Shows the tip; sure runs [onSure], cancel runs [onCancel]; either closes it.
     */
    fun show(activity: Activity, title: String, detail: String, onSure: () -> Unit, onCancel: () -> Unit): Dialog {
        val holder = BaseViewHolder(createView(FrameLayout(activity)))
        (getTitleView(holder) as? TextView)?.text = title
        (getDetailView(holder) as? TextView)?.text = detail
        val dialog = Dialog(activity)
        dialog.setContentView(holder.itemView)
        dialog.setCancelable(false)
        getSureView(holder)?.setOnClickListener { dialog.dismiss(); onSure() }
        getCancelView(holder)?.setOnClickListener { dialog.dismiss(); onCancel() }
        dialog.show()
        return dialog
    }
}
