/*
 * Shows a full-width consent dialog that asks the user to accept the privacy policy and user
 * agreement. The companion show() builds it for an activity and records that activity as owner,
 * and onCreate sets up the window and fills the views. The two bracketed titles in the text become
 * links that open through the nested AgreementLauncher. The caller's DialogListener gets the
 * user's choice: agreeing also dismisses the dialog, while disagreeing leaves it open for the
 * listener to handle.
 */
package app.privacy.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.web.AgreementLauncher as BrowserLauncher
import app.util.MmkvUtils
import com.bumptech.glide.Glide
import com.textspan.util.SpanBuilder
import com.umeng.analytics.MobclickAgent
import com.umeng.umzid.R
import com.zj.synchronization.gstbzs.R.id

class PrivacyDialog(context: Context) : Dialog(context) {
    var listener: DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // agreement dialog layout
        setContentView(2131427406)
        // Touching outside the dialog does not close it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initAgreement()
    }

    // Back closes the owning activity instead of only the dialog
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        // Returns true for every key, so each key-down is reported as handled, not only Back.
        return true
    }

    fun initAgreement() {
        Glide.with(context).load(2131492880).into(findViewById<ImageView>(id.iv_agree))

        findViewById<TextView>(id.tv_title).text = "欢迎使用${context.getString(R.string.app_name)}"
        // A transparent highlight keeps the links from showing a colored box when tapped.
        findViewById<TextView>(id.tv_agreement)!!.highlightColor = Color.TRANSPARENT
        SpanBuilder.from(findViewById<TextView>(id.tv_agreement)).apply {
            append("在您使用我们产品前，请仔细阅读")
            append("《隐私政策》")
            color(Color.parseColor("#298EE7"))
            clickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // This resolves to the nested AgreementLauncher object, not the imported
                    // BrowserLauncher alias.
                    AgreementLauncher.launchPrivacyAgreement(context)
                }

                // The parent styling is applied first, then the color and underline are
                // overridden, so the link is drawn blue and underlined.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#298EE7")
                    ds.isUnderlineText = true
                }
            })
            append("和")
            append("《用户服务协议》")
            color(Color.parseColor("#298EE7"))
            clickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementLauncher.launchUserAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#298EE7")
                    ds.isUnderlineText = true
                }
            })
            append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。")
            build()
        }
        findViewById<TextView>(id.tv_cancel).setOnClickListener {
            // Disagreeing does not dismiss the dialog; closing it is up to the listener.
            listener!!.onDisagree()
        }
        findViewById<ImageView>(id.iv_agree).setOnClickListener {
            listener!!.onAgree()
            dismiss()
        }
    }

    companion object {
        /** Shows the dialog and returns it, so a listener can close it; null for a null activity. */
        fun show(context: Activity?, listener: DialogListener?): PrivacyDialog? {
            // Returns null when the activity is null. Setting ownerActivity is what lets onKeyDown
            // finish the activity.
            return context?.let {
                PrivacyDialog(it).apply {
                    this.listener = listener
                    this.ownerActivity = it
                }.apply { show() }
            }
        }
    }

    object AgreementLauncher {
        fun launchUserAgreement(context: Context) {
            // Each launch logs an analytics event and stores a flag that an agreement link was
            // tapped. It then opens the agreement through BrowserLauncher with its key and title.
            MobclickAgent.onEvent(context, "yhxy")
            MmkvUtils.put("agreementDialogIsClick", true)
            BrowserLauncher.launch(context, "user_agreement", "用户协议", 1)
        }

        fun launchPrivacyAgreement(context: Context) {
            MobclickAgent.onEvent(context, "ysxy")
            MmkvUtils.put("agreementDialogIsClick", true)
            BrowserLauncher.launch(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    interface DialogListener {
        fun onAgree()

        fun onDisagree()
    }
}
