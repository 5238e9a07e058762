package app.lan.transfer

import app.lan.text.util.CategoryItem

object TextNormalizer {

    private val buffer = StringBuffer()

    @Synchronized
    fun normalize(title: String?): String {
        // The buffer is shared by every call, so calls take turns and it is cleared before each use.
        buffer.setLength(0)
        buffer.append(CategoryItem.normalize(title, ""))
        return buffer.toString()
    }
}
