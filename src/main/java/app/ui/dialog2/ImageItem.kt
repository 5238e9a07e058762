package app.ui.dialog2

/**
 * resId defaults to 0, so ImageItem() builds without arguments.
 */
data class ImageItem(val resId: Int = 0)
