package app.permission.core.base.common.tip

import app.lib.common.adapter.provider.base.BaseTipProvider

/**
 * Holds the tip that the permission gate shows before it asks.
 */
object PermissionTipConfig {
    var provider: BaseTipProvider? = null
        private set

    fun setProvider(provider: BaseTipProvider) {
        this.provider = provider
    }
}
