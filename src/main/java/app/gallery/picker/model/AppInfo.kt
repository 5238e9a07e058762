/*
 * Holds one app entry for the picker: label, package name, icon and selection flag. The icon is
 * skipped by Java serialization.
 */
package app.gallery.picker.model

import android.graphics.drawable.Drawable
import java.io.Serializable

class AppInfo(
        var label: String? = null,
        var package_name: String? = null,
        @Transient
        var icon: Drawable? = null,
        var isSelect: Boolean = false
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as app.gallery.picker.model.AppInfo

        if (label != other.label) return false
        if (package_name != other.package_name) return false
        if (icon != other.icon) return false
        if (isSelect != other.isSelect) return false

        return true
    }

    /**
     * Null fields hash as 0 through Kotlin's nullable hashCode, so an entry with all nulls and
     * isSelect false hashes to 0.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + package_name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SSNZBXNJDSKUX(label=$label, package_name=$package_name, icon=$icon, isSelect=$isSelect)"
    }
}
