/*
 * A confirmation dialog that shows an ad in its container; a delete tap calls the registered
 * listener and then closes, while cancel only closes.
 */
package app.transfer.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.zj.synchronization.gstbzs.R

import app.permission.dialog.BaseDialog
import app.core.showAd

class DeleteDialog(private val activity: Activity) : BaseDialog(activity) {

    /**
     * This stays null until setListener is called; until then a delete tap only dismisses the
     * dialog.
     */
    private var listener: OnDeleteListener? = null

    fun setListener(lisenter: OnDeleteListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int = R.layout.dialog_remove
    override fun getWidthRatio(): Float = 0.8f
    override fun getEnterAnimator(): Nothing? = null
    override fun getExitAnimator(): Nothing? = null

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // The listener runs before dismiss, so its work happens while the dialog is still showing.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            listener?.delete()
            dismiss()
        }
        activity.showAd(findViewById<FrameLayout>(R.id.fl_container), 1)
    }

    fun interface OnDeleteListener {
        fun delete()
    }
}
