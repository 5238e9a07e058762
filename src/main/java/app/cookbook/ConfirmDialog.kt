/*
 * Confirmation dialog built on BaseDialog: initView makes the sure button notify the optional
 * OnConfirmListener and then dismiss, and makes the cancel button dismiss only. The listener lives
 * in one field, so it must be set before the tap, and with no listener set sure just dismisses.
 */
package app.cookbook

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.ClickUtils
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ConfirmDialog(val mContext: Context) : BaseDialog(mContext) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var confirmListener: OnConfirmListener? = null

    fun getConfirmListener(): OnConfirmListener? {
        return confirmListener
    }

    fun setConfirmListener(onClickListen: OnConfirmListener) {
        confirmListener = onClickListen
    }

    override fun getLayoutId(): Int {
        // layout resource id of the dialog
        return 2131427391
    }

    /**
     * Needs mContext to be an Activity, because the last step casts it before passing the fl_g_a
     * container and 1 to showAd.
     */
    override fun initView() {
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_sure)) {
            confirmListener?.onConfirm()
            dismiss()
        }
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
        (mContext as Activity).showAd(findViewById<FrameLayout>(R.id.fl_g_a), 1)
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }
}
