/*
 * Describes one record with a numeric type, a path and a contact name and phone. Equality and
 * hashing cover all four fields, so records with matching values compare and hash alike.
 */
package app.gallery.picker.model

import java.io.Serializable

class ContactRecord(
        var type: Int = 1,
        var path: String? = null,
        var constactName: String? = null,
        var constactPhone: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.gallery.picker.model.ContactRecord) return false

        if (type != other.type) return false
        if (path != other.path) return false
        if (constactName != other.constactName) return false
        if (constactPhone != other.constactPhone) return false

        return true
    }

    /**
     * Each null string adds 0, so type 1 with every string null gives 1*31*31*31 = 29791.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (constactName?.hashCode() ?: 0)
        result = 31 * result + (constactPhone?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SSNZBXNJDSKVA(type=$type, path=$path, constactName=$constactName, constactPhone=$constactPhone)"
    }
}
