package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class SimpleFrameDialog(val activity: Activity) : BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427517

    /**
     * Fills the ad slot fl_container, which the layout must define; this
     * dialog wires no buttons of its own.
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

    /**
     * Null animators mean no custom enter or exit animation.
     */
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
