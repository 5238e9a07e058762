package app.common.util

object VersionUtils {
    /**
     * True when [latest] is a higher version name than [current], compared part by part as
     * numbers, so "1.0.10" is higher than "1.0.9"; a missing or non-numeric part counts as 0.
     */
    fun needUpdate(current: String, latest: String): Boolean {
        val now = current.split(".")
        val next = latest.split(".")
        for (i in 0 until maxOf(now.size, next.size)) {
            val a = now.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = next.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
