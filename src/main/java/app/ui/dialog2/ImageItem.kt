package app.ui.dialog2

/**
 * imageRes defaults to 0, so ImageItem() builds without arguments.
 */
data class ImageItem(val imageRes: Int = 0)
