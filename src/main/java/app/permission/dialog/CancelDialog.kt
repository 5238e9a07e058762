/*
 * Builds an account-cancellation dialog whose title, button label and body text depend on the
 * constructor's type, and reports a confirm tap through a listener. BaseDialog drives it through
 * initView, the animator getters, the width ratio and the layout id. The listener is read only at
 * tap time, so it can be set any time before the user taps confirm.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.ClickUtils
import app.core.showAd
import com.zj.synchronization.gstbzs.R

class CancelDialog(val activity: Activity, private var type: Int) : BaseDialog(activity) {

    /**
     * Stays null until setConfirmListener is called; in that case confirm only dismisses the
     * dialog.
     */
    var listener: ConfirmListener? = null
        private set

    fun setConfirmListener(onClickListen: ConfirmListener) {
        listener = onClickListen
    }

    override fun initView() {
        activity.showAd(findViewById<FrameLayout>(R.id.fl_container), 1)

        // Only type 1 gives the final-confirmation wording; any other value, such as 0 or 2, falls
        // to the warning text. Html.fromHtml turns the font tag into a red span for the middle
        // phrase.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(
                "我们将" + "<font color=\"#FF3E3E\">" + "彻底删除你的相关信息" + "</font>" + "，一旦删除将不可恢复，请确认是否注销"
            )
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(
                "注销账号是" + "<font color=\"#FF3E3E\">" + "不可恢复的操作，</font>" + "操作之前请确认与账号相关的服务均可进行妥善处理"
            )
        }

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_sure)) {
            // The listener runs before dismiss, so its work starts while the dialog is still
            // showing.
            listener?.onClick()

            dismiss()
        }

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
    }

    /**
     * Returning null supplies no animator for showing or hiding.
     */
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
        return 2131427390
    }

    interface ConfirmListener {

        fun onClick()
    }
}
