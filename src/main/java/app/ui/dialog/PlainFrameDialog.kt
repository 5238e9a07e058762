/*
 * Shows a dialog whose only content set up in code is the ad slot fl_container. It wires no
 * buttons and returns no enter or exit animators.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class PlainFrameDialog(val activity: Activity) :
    BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427367

    /**
     * The layout must define fl_container, because nothing else is bound here.
     */
    override fun initView() {
        findViewById<FrameLayout>(R.id.fl_container).also {
            activity.showAd(
                it,
                1
            )
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
