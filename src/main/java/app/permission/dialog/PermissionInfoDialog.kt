/*
 * Shows a full-screen, top-anchored dialog that explains why a permission is needed, picked by the
 * integer type given at construction. onCreate sets up the layout and the window, and show fills
 * in the title, body and image each time it runs.
 */
package app.permission.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zj.synchronization.gstbzs.R

class PermissionInfoDialog(mContext: Context, type: Int) :
    Dialog(mContext) {
    /**
     * Starts at 0, but the init block below replaces it with the constructor argument, because
     * initializers and init blocks run in the order they are declared.
     */
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427397)
        // Two background drawables are set in this method, and the transparent one applied last is
        // the one left on the window.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        window!!.setGravity(Gravity.TOP)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        // super.show runs onCreate on first display, so setContentView has already happened before
        // the findViewById calls below; in the reverse order they would return null and the casts
        // would throw.
        super.show()
        // Types 1 to 5 pick the camera, storage, location, contacts and album texts, and types 2
        // and 5 share one image. Any other value keeps the layout's own text.
        if (type == 1) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "相机权限使用说明"
            (findViewById<View>(R.id.tv_content) as TextView).text = "用于拍摄图片和视频，请开启权限，方便您继续使用功能"
            (findViewById<View>(R.id.im_image) as ImageView).setImageResource(2131492954)
        } else if (type == 2) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "存储权限使用说明"
            (findViewById<View>(R.id.tv_content) as TextView).text = "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
            (findViewById<View>(R.id.im_image) as ImageView).setImageResource(2131492956)
        } else if (type == 3) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "位置权限使用说明"
            (findViewById<View>(R.id.tv_content) as TextView).text = "基于您的位置信息提供当地天气信息，请开启"
            (findViewById<View>(R.id.im_image) as ImageView).setImageResource(2131492957)
        } else if (type == 4) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "开启通讯录权限使用说明"
            (findViewById<View>(R.id.tv_content) as TextView).text = "通讯录传输功能需要开启通讯录权限，以获取和写入通讯录，请开启权限"
            (findViewById<View>(R.id.im_image) as ImageView).setImageResource(2131492955)
        } else if (type == 5) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "相册权限使用说明"
            (findViewById<View>(R.id.tv_content) as TextView).text = "用于读取相册内容，请开启权限"
            (findViewById<View>(R.id.im_image) as ImageView).setImageResource(2131492956)
        }
    }

    init {
        this.type = type
    }
}
