/*
 * Shows a dialog asking the user to confirm withdrawing consent to the privacy policy and user
 * agreement. A confirm tap goes to an optional listener, and both buttons close the dialog.
 * initView assembles the body text from fixed pieces with the app name inserted three times.
 * BaseDialog takes the layout from getLayoutId and the width from getWidthRatio.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.ClickUtils
import app.core.showAd
import com.textspan.util.SpanBuilder
import com.zj.synchronization.gstbzs.R

class ConfirmCancelDialog(val activity: Activity) : BaseDialog(activity) {

    /**
     * Null until setConfirmListener is called; confirm then only dismisses.
     */
    var listener: ConfirmListener? = null
        private set

    fun setConfirmListener(onClickListen: ConfirmListener) {
        listener = onClickListen
    }

    override fun initView() {
        activity.showAd(findViewById<FrameLayout>(R.id.fl_container), 1)

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_sure)) {
            // The listener is called before dismiss, so it runs while the dialog is still open.
            listener?.onClick()

            dismiss()
        }

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }

        // Pieces are appended in reading order, and create() is called last to finish the text for
        // tv_content.
        val span = SpanBuilder.with(findViewById<TextView>(R.id.tv_content))
        span.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        // The app name is read from the com.umeng.umzid R class rather than this app's R, and is
        // looked up again for each insertion.
        span.append(context.getString(com.umeng.umzid.R.string.app_name))
        span.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        span.append(context.getString(com.umeng.umzid.R.string.app_name))
        span.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        span.append(context.getString(com.umeng.umzid.R.string.app_name))
        span.append("的服务。确定撤销?")
        span.create()
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.80f
    }

    // layout resource id
    override fun getLayoutId(): Int {
        return 2131427393
    }

    interface ConfirmListener {

        fun onClick()
    }
}
