package app.core

import android.app.Activity
import android.widget.FrameLayout
import app.ad.AdService
import app.privacy.ui.dialog.PrivacyDialog
import com.elrivia.sssjzkx.MainApplication

/**
 * Fills an ad slot through the ad service.
 */
fun Activity.showAd(adContainer: FrameLayout, type: Int = 0) {
    AdService.load(this, adContainer, type)
}

/**
 * Runs [block] once the user has accepted the privacy agreement; shows the agreement dialog
 * first when not yet accepted.
 */
fun Activity.runWithAgreement(block: () -> Unit) {
    if (AgreementStore.isAgreed()) {
        block()
        return
    }
    var dialog: PrivacyDialog? = null
    dialog = PrivacyDialog.show(this, object : PrivacyDialog.DialogListener {
        override fun onAgree() {
            AgreementStore.setAgreed(true)
            MainApplication.getInstance().initUmeng()
            block()
        }

        override fun onDisagree() {
            // Declining only closes the dialog: [block] does not run, nothing is stored, and the
            // next guarded action asks again.
            dialog?.dismiss()
        }
    })
}
