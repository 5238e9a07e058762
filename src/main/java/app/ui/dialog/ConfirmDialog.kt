/*
 * Builds a confirmation dialog with an ad slot and two buttons, commit and quit. Commit runs the
 * optional listener and then closes the dialog; quit only closes it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ConfirmDialog(val activity: Activity) : BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427491

    /**
     * This is null by default. If it is never set, commit behaves just like quit.
     */
    var listener: DialogListener? = null

    override fun initView() {
        findViewById<FrameLayout>(R.id.fl_container).also {
            activity.showAd(
                it,
                1
            )
        }

        findViewById<TextView>(R.id.bt_commit).setOnClickListener {
            // The callback runs before dismiss, so it fires while the dialog is still showing.
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    /**
     * Both methods return null, so no AnimatorSet is supplied for entry or exit.
     */
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    interface DialogListener {
        fun onConfirm()
    }
}
