package app.util.common

import com.zj.synchronization.gstbzs.R

/**
 * Default values given to new items.
 */
object Defaults {
    /**
     * The cover image of a new cookbook.
     */
    fun getDefaultCover(): Int = R.mipmap.ic_cookbook_cover
}
