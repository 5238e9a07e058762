package app.ui.dialog2

/**
 * Both defaults give Kotlin a no-argument constructor.
 */
class ChoiceItem(
    val id: Int = 0,
    val name : String = ""
)
