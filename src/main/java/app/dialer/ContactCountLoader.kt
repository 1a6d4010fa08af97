/*
 * Queries phone contacts, feeds each cursor row to a ContactCursorMapper that shares the result
 * list and the id and favourite collections, then emits the list to DialerController.contacts.
 */
package app.dialer

import android.util.Log
import app.model.SimpleContact

suspend fun loadContacts() {
    val cursor = DialerController.app.contentResolver.query(DialerController.contactPhoneUri,DialerController.contactProjection, null, null, null)
    val all = ArrayList<SimpleContact>()
    Log.d("wolf", "query contact count: ${cursor?.count}")
    val seenIds = LinkedHashSet<Long>()
    val duplicateIds = LinkedHashSet<Long>()
    val favAlpha = LinkedHashMap<Long, Int>()
    val mapper =
        ContactCursorMapper(
            all,
            seenIds,
            duplicateIds,
            favAlpha
        )
    // With a null cursor the loop is skipped, but an empty list is still emitted.
    cursor?.use {
        while (it.moveToNext()) {
            mapper.invoke(it)
        }
    }
    DialerController.contacts.emit(all)
}
