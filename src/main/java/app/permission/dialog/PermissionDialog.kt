/*
 * Shows a dialog, 80% of the screen width and with no enter or exit animation, telling the user a
 * permission is missing and where to turn it on in system settings. The type given at construction
 * picks the title and detail text in initView, which also hands the ad container to showAd and
 * wires the two buttons. The confirm button opens this app's details page in system settings. Both
 * buttons notify the optional listener before dismissing.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView

import com.zj.synchronization.gstbzs.R

import app.common.util.ClickUtils
import app.core.showAd

class PermissionDialog(
    context: Activity,
    private val type: Int
) : BaseDialog(context) {

    /**
     * Optional: while it is null, both buttons still work but nobody is told.
     */
    private var onConfirmListener: OnConfirmListener? = null

    /**
     * The same Activity as the constructor argument, typed nullable, so later uses go through safe
     * calls.
     */
    val activity: Activity? = context

    fun setOnConfirmListener(onClickListener: OnConfirmListener) {
        onConfirmListener = onClickListener
    }

    override fun getLayoutId(): Int = R.layout.dialog_permission

    override fun getWidthRatio(): Float = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {

        val adLayout = findViewById<FrameLayout>(R.id.fl_ad_select_temperature)
        (activity as Activity).showAd(adLayout, 1)

        // type: 1 camera, 2 and 5 storage, 3 location, 4 contacts
        if (type == 1) {

            // Each detail text embeds the app_name string resource inside the settings path the
            // user should follow; every branch repeats this pattern.
            findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用相机"
            findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                "在【设置】>【应用程序】>【" + activity?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【相机】中启用照相机"

        } else if (type == 2) {

            findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用存储权限"
            findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                "在【设置】>【应用程序】>【" + activity?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"

        } else if (type == 3) {

            findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用位置权限"
            findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                "在【设置】>【应用程序】>【" + activity?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【位置】中启用位置权限"

        } else if (type == 4) {

            findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用通讯录权限"
            findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                "在【设置】>【应用程序】>【" + activity?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【通讯录】中启用通讯录权限"

        } else if (type == 5) {

            // Type 5 sets exactly the same text as type 2. Any type outside 1 to 5 keeps whatever
            // text the layout defines.
            findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用存储权限"
            findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                "在【设置】>【应用程序】>【" + activity?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"

        }

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_lose_permissions_sure)) {

            onConfirmListener?.onConfirm()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Uri.fromParts with the "package" scheme builds "package:" plus this app's package
            // name, which the details-settings action uses to choose the app.
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            activity?.startActivity(intent)
            dismiss()

        }

        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_lose_permissions_cancel)) {

            // Cancel notifies the listener the same way as confirm, but skips opening settings.
            onConfirmListener?.onConfirm()
            dismiss()

        }

    }

    interface OnConfirmListener {
        fun onConfirm()
    }

}
