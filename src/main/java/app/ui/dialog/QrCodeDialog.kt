/*
 * Shows a dialog that pairs an ad slot with a QR code image of the given url and a close icon.
 * During initView it fills the ad slot, draws url to a bitmap with QrCodeGenerator, puts that
 * bitmap into im_ercode, and makes the close icon dismiss.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.core.showAd
import app.permission.dialog.BaseDialog
import qrcode.core.encode.util.QrCodeGenerator
import com.zj.synchronization.gstbzs.R

class QrCodeDialog(
    val activity: Activity,
    private var url: String
) : BaseDialog(activity) {
    // layout resource id
    override fun getLayoutId(): Int = 2131427402

    override fun initView() {
        findViewById<FrameLayout>(R.id.fl_container).also {
            activity.showAd(
                it,
                1
            )
        }
        // url is read only here, when the view is set up, so the image shows the url passed to the
        // constructor.
        val bitmap: Bitmap = QrCodeGenerator.createQrCode(url, 300)
        findViewById<AppCompatImageView>(R.id.im_ercode).setImageBitmap(bitmap)
        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
