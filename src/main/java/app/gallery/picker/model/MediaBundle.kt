/*
 * Groups the picker's selections by kind under a numeric type: photos, videos, documents, apps,
 * audio and contacts. Each list can be null. Equality and hashing cover the type and every list
 * and rely on the lists' own element-wise equals and hashCode. Two bundles therefore match only
 * when every list holds equal elements in the same order.
 */
package app.gallery.picker.model

import java.io.Serializable

class MediaBundle(
        var type: Int = 1,
        var photoList: List<file.browser.media.SelectableFileInfo>? = null,
        var videoList: List<file.browser.media.SelectableFileInfo>? = null,
        var documentsList: List<file.browser.media.FileInfo>? = null,
        var appList: List<app.gallery.picker.model.AppInfo>? = null,
        var audioList: List<file.browser.media.AudioFileInfo>? = null,
        var contactList: List<app.gallery.picker.model.ContactItem>? = null
) : Serializable {

    /**
     * A null list and an empty list count as different here, because the nullable references are
     * compared with a plain !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as app.gallery.picker.model.MediaBundle

        if (type != other.type) return false
        if (photoList != other.photoList) return false
        if (videoList != other.videoList) return false
        if (documentsList != other.documentsList) return false
        if (appList != other.appList) return false
        if (audioList != other.audioList) return false
        if (contactList != other.contactList) return false

        return true
    }

    /**
     * With type 1 and every list null, the result is 31 to the sixth power, 887503681, which still
     * fits in an Int.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (photoList?.hashCode() ?: 0)
        result = 31 * result + (videoList?.hashCode() ?: 0)
        result = 31 * result + (documentsList?.hashCode() ?: 0)
        result = 31 * result + (appList?.hashCode() ?: 0)
        result = 31 * result + (audioList?.hashCode() ?: 0)
        result = 31 * result + (contactList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SSNZBXNJDSKVB(type=$type, photoList=$photoList, videoList=$videoList, documentsList=$documentsList, appList=$appList, audioList=$audioList, contactList=$contactList)"
    }
}
