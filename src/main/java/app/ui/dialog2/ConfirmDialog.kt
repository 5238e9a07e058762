/*
 * A confirmation dialog: initView makes the cancel button just dismiss and the confirm button
 * notify the ConfirmListener and then dismiss, and it passes the fl_container frame and 1 to the
 * activity's showAd. The listener is optional and set through setListener; if none is set,
 * confirming only closes the dialog.
 */
package app.ui.dialog2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ConfirmDialog(private val activity: Activity) : BaseDialog(activity) {

    // layout resource id
    override fun getLayoutId(): Int = 2131427396

    override fun getEnterAnimator(): Nothing? = null

    override fun getExitAnimator(): Nothing? = null

    override fun getWidthRatio(): Float = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(::onCancelClick)
        findViewById<TextView>(R.id.tv_out).setOnClickListener(::onConfirmClick)
        
        activity.showAd(findViewById<FrameLayout>(R.id.fl_container), 1)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The listener is called before dismiss, so it runs while the dialog is still showing; a
        // null listener skips the call.
        listener?.onConfirm()
        dismiss()
    }


    private var listener: ConfirmListener? = null

    fun setListener(lisenter: ConfirmListener) {
        this.listener = lisenter
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }
}
