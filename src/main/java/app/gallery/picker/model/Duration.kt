/*
 * Holds a time span as separate hours, minutes and seconds, stored as given without range checks.
 */
package app.gallery.picker.model

data class Duration(
    val hours: Int,
    val minutes: Int,
    val seconds: Int
) {

    override fun toString(): String =
        "SSNZBXNJDSKVE(hours=" + hours + ", minutes=" + minutes + ", seconds=" + seconds + ")"
}
