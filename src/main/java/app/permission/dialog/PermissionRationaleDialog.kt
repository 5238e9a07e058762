/*
 * Presents a rationale dialog for one of four permission types, with an ad placed in its container
 * and a confirm button and a cancel button. The layout id, width ratio and null animators are
 * handed to BaseDialog through overrides. initView fills in the text and wires up the buttons, and
 * confirm reports to listener before dismissing.
 */
package app.permission.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zj.synchronization.gstbzs.R

import app.core.showAd

class PermissionRationaleDialog(context: Context, type: Int) : BaseDialog(context) {
    var listener: DialogListener? = null
    var type = type
    val dialogLayoutId = 2131427490
    /**
     * initView casts this to Activity, so the dialog must be built with an Activity context or it
     * throws ClassCastException.
     */
    var hostContext: Context? = context

    interface DialogListener {
        fun onConfirm()
    }

    override fun getLayoutId(): Int {
        return dialogLayoutId
    }

    /**
     * The listener is read at click time, so it can be set any time after construction; when it is
     * null, confirm only dismisses.
     */
    private fun onQuitClick(view: View) {
        if (listener != null) {
            listener!!.onConfirm()
        }
        dismiss()
    }

    /**
     * Cancel dismisses without telling the listener, so a caller cannot tell cancel apart from any
     * other way the dialog closes.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        (hostContext as Activity).showAd(findViewById<View>(R.id.fl_container) as FrameLayout, 1)
        // Only types 1 to 4 get text here. Type 5, which PermissionInfoDialog handles, and any
        // other value keep the layout's default content.
        if (type == 2) {
            //存储权限
            (findViewById<View>(R.id.tv_content) as TextView).text = "需要访问您的“存储权限”，用于文件存储功能，请开启权限"
        } else if (type == 1) {
            //相机权限
            (findViewById<View>(R.id.tv_content) as TextView).text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        } else if (type == 3) {
            //位置权限
            (findViewById<View>(R.id.tv_content) as TextView).text = "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
        } else if (type == 4) {
            //通讯录
            (findViewById<View>(R.id.tv_content) as TextView).text = "需要访问您的“通讯录权限”，读取通讯录信息"
        }
        (findViewById<View>(R.id.bt_quit) as TextView).setOnClickListener { view ->
            onQuitClick(
                view
            )
        }
        (findViewById<View>(R.id.bt_cancle) as TextView).setOnClickListener { view ->
            onCancelClick(
                view
            )
        }
    }
}
