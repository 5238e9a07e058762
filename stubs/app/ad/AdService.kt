// Stand-in for the ad SDK behind the app's ad-slot helper: no ad service is served, so nothing is
// loaded or shown and the slot stays empty.
package app.ad

import android.app.Activity
import android.widget.FrameLayout

object AdService {
    fun load(activity: Activity, container: FrameLayout, type: Int) {
        container.removeAllViews()
    }
}
