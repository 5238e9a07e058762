/*
 * Starts AgreementActivity with an explicit intent that carries the url, title and type as extras.
 */
package app.web

import android.content.Context
import android.content.Intent
import com.app.core.web.AgreementActivity

object AgreementLauncher {
    /**
     * When the caller omits type, the extra is still sent, with the value 0.
     */
    fun launch(context: Context, url: String, title: String, type: Int = 0) {
        val intent = Intent().apply {
            putExtra("url", url)
            putExtra("title", title)
            putExtra("type", type)
            setClass(context, AgreementActivity::class.java)
        }
        context.startActivity(intent)
    }
}
