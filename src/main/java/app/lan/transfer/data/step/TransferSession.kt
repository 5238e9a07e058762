package app.lan.transfer.data.step

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import app.gallery.picker.model.ContactItem
import app.gallery.picker.model.MediaBundle
import app.lan.transfer.core.server.TransferServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the transfer screens share: the items the sending side chose (FileSendActivity keeps each
 * picker's list here) and the contacts the receiving side got but could not save yet.
 */
object TransferSession {
    val selection = MediaBundle()

    /** Copy-on-write, so a loop over it may clear it. */
    val transferList: MutableList<ContactItem> = CopyOnWriteArrayList()

    /** The send is over: the link to the receiver is closed. */
    fun endSend(activity: Activity) = TransferServer.close()

    /** The receive is over: the link to the sender is closed. */
    fun endReceive(activity: Activity) = TransferServer.close()

    /** Adds one contact with its name and mobile number to the phone's contacts. */
    fun saveContact(resolver: ContentResolver, name: String, phone: String) {
        val uri = resolver.insert(RawContacts.CONTENT_URI, ContentValues()) ?: return
        val id = ContentUris.parseId(uri)
        resolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, id)
            put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            put(StructuredName.DISPLAY_NAME, name)
        })
        resolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, id)
            put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
            put(Phone.NUMBER, phone)
            put(Phone.TYPE, Phone.TYPE_MOBILE)
        })
    }
}
