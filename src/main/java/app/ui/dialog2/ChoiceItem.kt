/*
 * Pairs an image resource id with a title shown in pickers.
 */
package app.ui.dialog2

class ChoiceItem(
    val imageRes: Int = 0,
    val title : String = ""
)
