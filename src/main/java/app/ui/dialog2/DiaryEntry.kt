package app.ui.dialog2

/**
 * Every field has a default, so it can be built empty; title and content start as "".
 */
class DiaryEntry(
    var id: Int = 0,
    var date: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var weather: ChoiceItem? = null,
    var feel: FeelItem? = null,
    var image: ImageItem? = null,
)
