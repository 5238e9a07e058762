package app.data.picker

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.gallery.picker.model.ContactItem
import app.util.ItemIndexComparator
import app.util.text.PinyinUtils

/**
 * Reads every phone number in the phone's contacts, one item per number, sorted by the pinyin of
 * the name so the A–Z index runs in order.
 */
fun loadAll(context: Context): MutableList<ContactItem> {
    val list = mutableListOf<ContactItem>()
    val projection = arrayOf(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER)
    context.contentResolver.query(Phone.CONTENT_URI, projection, null, null, null)?.use {
        while (it.moveToNext()) {
            val item = ContactItem(it.getString(1) ?: "", it.getString(2) ?: "")
            item.id = it.getLong(0)
            item.pinyin = PinyinUtils.pinyin(item.name).uppercase()
            list.add(item)
        }
    }
    list.sortWith(ItemIndexComparator())
    return list
}
