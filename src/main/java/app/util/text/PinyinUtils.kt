package app.util.text

import net.sourceforge.pinyin4j.PinyinHelper

/**
 * Index letters for names: Chinese characters count by their pinyin, so "张三" files under Z.
 */
object PinyinUtils {

    /** The name spelled in toneless pinyin; characters without a reading stay as they are. */
    fun pinyin(text: String): String =
        text.map { PinyinHelper.toHanyuPinyinStringArray(it)?.firstOrNull()?.filter(Char::isLetter) ?: it.toString() }
            .joinToString("")

    /** "A".."Z" for the name's first sound, "#" when it starts with no letter, "" for no name. */
    fun firstLetter(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val first = pinyin(name.substring(0, 1)).uppercase().firstOrNull() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }
}
