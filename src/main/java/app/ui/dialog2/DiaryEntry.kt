package app.gallery.picker.model

/**
 * Every field has a default, so it can be built empty; title and text start as "".
 */
class DiaryEntry(
    var id: Int = 0,
    var ids: IntArray? = null,
    var title: String? = "",
    var text: String? = "",
    var choice: ChoiceItem? = null,
    var feel: FeelItem? = null,
    var image: ImageItem? = null,
)
