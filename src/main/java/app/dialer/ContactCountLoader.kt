package app.dialer

import android.util.Log

suspend fun loadContacts() {
    val cursor = DialerController.app.contentResolver.query(DialerController.contactPhoneUri,DialerController.contactProjection, null, null, null)
    val all = ArrayList<ContactUi>()
    Log.d("wolf", "query contact count: ${cursor?.count}")
    val favSet = LinkedHashSet<ContactUi>()
    val notFavSet = LinkedHashSet<ContactUi>()
    val favAlpha = LinkedHashMap<Char, LinkedHashSet<ContactUi>>()
    val mapper =
        ContactCursorMapper(
            all,
            favList = favSet,
            notFavList = notFavSet,
            favAlpha
        )
    // A null cursor skips the loop; use closes the cursor once all rows are mapped.
    cursor?.use {
        while (it.moveToNext()) {
            mapper.mapRow(it)
        }
    }
    // Emitted even when the query returns null, so listeners then get an empty list.
    DialerController.messages.emit(all)
}
