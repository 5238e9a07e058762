/*
 * A serializable, mutable record of a total size and item counts per content kind; every field
 * defaults to zero or null, so it can be built empty and filled in later.
 */
package app.gallery.picker.model

import java.io.Serializable

data class StorageInfo(
    var ipadress: String? = null,
    var sumSize: Long = 0,
    var photoListSize: Int = 0,
    var videoList: Int = 0,
    var documentsList: Int = 0,
    var appList: Int = 0,
    var audioList: Int = 0,
    var contactList: Int = 0,
) : Serializable {

    override fun toString(): String =
        "SSNZBXNJDSKVC(ipadress=" + ipadress + ", sumSize=" + sumSize + ", photoListSize=" + photoListSize +
            ", videoList=" + videoList + ", documentsList=" + documentsList + ", appList=" + appList +
            ", audioList=" + audioList + ", contactList=" + contactList + ")"
}
