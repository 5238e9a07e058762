package app.util

import java.util.Calendar

/**
 * Weekday text of a date.
 */
object DateFormatter {
    private val WEEK_DAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /**
     * The weekday of year-month-day, month counted from 1, e.g. "星期三".
     */
    fun format(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
