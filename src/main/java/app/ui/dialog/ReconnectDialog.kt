/*
 * Shows a dialog with an ad slot and a reconnect text button. Tapping the button runs the optional
 * reconnectAction and then dismisses the dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ReconnectDialog(val activity: Activity) : BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427368

    /**
     * This is null by default. If it is never set, tapping reconnect only closes the dialog.
     */
    var reconnectAction: (() -> Unit)? = null

    override fun initView() {
        findViewById<FrameLayout>(R.id.fl_container).also {
            activity.showAd(
                it,
                1
            )
        }

        findViewById<AppCompatTextView>(R.id.tv_reconnect).setOnClickListener {
            // The action runs before dismiss, while the dialog is still showing.
            reconnectAction?.invoke()
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
