/*
 * Describes a selectable contact whose index key is its pinyin field.
 */
package app.gallery.picker.model

import app.util.IndexedItem
import java.io.Serializable

class ContactItem : IndexedItem, Serializable {
    var id: Long = 0
    var name: String = ""
    var phone: String = ""
    var pinyin: String = ""
    var isSelect: Boolean = false

    constructor()

    constructor(name: String, phone: String) {
        this.name = name
        this.phone = phone
    }
    /**
     * Neither constructor sets pinyin, so this returns an empty string until it is assigned.
     */
    override fun getItemForIndex(): String {
        return pinyin
    }
}
