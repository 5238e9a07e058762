/*
 * Shows a short toast through MainApplication.CONTEXT, so callers need no context.
 */
package app.util

import android.widget.Toast
import com.elrivia.sssjzkx.MainApplication

object ToastUtil {
    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(MainApplication.CONTEXT, message, Toast.LENGTH_SHORT).show()
    }
}
