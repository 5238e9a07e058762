package app.ui.dialog2.date.util

import java.util.Calendar

/**
 * Today's date for the diary screens.
 */
object DateHelper {
    /**
     * Year, month (1 to 12) and day of today.
     */
    fun currentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
