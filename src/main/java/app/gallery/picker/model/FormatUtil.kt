/*
 * Stateless helpers that split seconds into a Duration, derive a step from a byte size and make a
 * random two-decimal string.
 */
package app.gallery.picker.model

import kotlin.random.Random

object FormatUtil {

    /**
     * For example, 3725 gives 1 h, 2 min, 5 s; a negative input can give negative parts.
     */
    fun fromSeconds(value: Int): Duration {
        val hours = (value / 3600)
        val minutes = (value % 3600) / 60
        val seconds = (value % 60)
        return Duration(hours, minutes, seconds)
    }

    /**
     * Bytes become MiB and are divided by three, with a floor of 3; for example, 30 MiB gives 10.
     */
    fun calcStep(size: Long): Int {
        val mb = size.toDouble() / (1024 * 1024)
        val step = mb / 3
        return if (step < 3) 3 else step.toInt()
    }

    fun formatValue(): String {
        val value = Random.nextDouble(2.5, 3.5)
        return String.format("%.2f", value)
    }
}
