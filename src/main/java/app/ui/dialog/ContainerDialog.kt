package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import app.core.showAd
import app.permission.dialog.BaseDialog
import com.zj.synchronization.gstbzs.R

class ContainerDialog(val activity: Activity) : BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427369

    /**
     * Only fills the ad slot fl_container, so the layout must define that
     * id; no buttons are wired here.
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
     * Both animators are null, so no custom enter or exit animation is supplied.
     */
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
