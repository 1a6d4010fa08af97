/*
 * Loads the 100 newest call log rows, ordered by _ID descending, into CallRecord objects and
 * publishes them through DialerController. On API 26 and later the sort and limit are passed as
 * Bundle query arguments, and on older versions they are packed into the sort-order string. Each
 * row's date is formatted to text and its type code is mapped onto CallType. The finished list is
 * emitted to callLogs, then ready is set and the cursor is closed. The load time is logged at the
 * end.
 */
package app.dialer

import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.util.Log
import app.model.CallType
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.time.TimeSource

internal suspend fun CallLogLoader() {
    val startMark = TimeSource.Monotonic.markNow()
    val apiVersion = Build.VERSION.SDK_INT

    // Both branches request the same rows; the pre-26 branch puts LIMIT 100 into the sort-order
    // text because the Bundle query arguments only exist from API 26.
    val selectCursor = when {
        apiVersion >= 26 -> {
            val cleanupQ = Bundle()
            cleanupQ.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                    CallLog.Calls._ID
                )
            )
            cleanupQ.putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
            cleanupQ.putInt(
                ContentResolver.QUERY_ARG_LIMIT, 100
            )
            DialerController.app.contentResolver.query(
                DialerController.callLogUri,
                DialerController.callLogProjection,
                cleanupQ, null
            )
        }

        else ->
            DialerController.app.contentResolver.query(
                DialerController.callLogUri,
                DialerController.callLogProjection,
                null,
                null,
                "${CallLog.Calls._ID} DESC LIMIT 100"
            )
    }

    // A null cursor skips the emit, so callLogs keeps its previous value and ready is
    // left unchanged.
    if (selectCursor != null) {
        val collection = mutableListOf<CallRecord>()

        // An empty cursor skips the loop, so an empty list is still emitted and ready still
        // becomes true.
        if (selectCursor.moveToFirst()) do {
            val id: Int =
                selectCursor.getInt(selectCursor.getColumnIndex(CallLog.Calls._ID))

            val contactNumber: String =
                selectCursor.getString(selectCursor.getColumnIndex(CallLog.Calls.NUMBER))

            // A null cached name becomes an empty string, so contactName is never null.
            selectCursor.getColumnIndex(CallLog.Calls.CACHED_NAME).also {
                (if (selectCursor.isNull(it)) null else selectCursor.getString(it)).also {
                    val contactName: String = it ?: ""

                    // DATE holds epoch milliseconds and is formatted in the device's default time
                    // zone; for example, 0 in UTC gives 1970-01-01 00:00:00.
                    selectCursor.getLong(selectCursor.getColumnIndex(CallLog.Calls.DATE))
                        .let(::Date)
                        .let(SimpleDateFormat("yyyy-MM-dd HH:mm:ss")::format)
                        .also {
                            val dateStr: String = it

                            var date = dateStr

                            // DURATION is the call length in seconds and is stored unchanged.
                            selectCursor.getLong(selectCursor.getColumnIndex(CallLog.Calls.DURATION))
                                .also {
                                    val duration = it

                                    CallType.values().let { callTypeValues ->
                                        val callType: Int =
                                            selectCursor.getInt(
                                                selectCursor.getColumnIndex(
                                                    CallLog.Calls.TYPE
                                                )
                                            )
                                        // Unknown call types map to the first entry
                                        val currentType =
                                            if (callType in 1..7) callType else 0

                                        // For example, TYPE 3 selects values()[3], while 0 or 9
                                        // fall back to values()[0].
                                        callTypeValues[currentType].also {
                                            val currentCallType = it

                                            CallRecord(
                                                id,
                                                contactNumber,
                                                contactName,
                                                date,
                                                duration,
                                                currentCallType
                                            )
                                                .also(collection::add)
                                        }
                                    }
                                }
                        }
                }
            }
        } while (selectCursor.moveToNext())

        // The whole list replaces the previous callLogs value rather than being merged into it.
        DialerController.callLogs.emit(collection)

        DialerController.ready = true
    }

    selectCursor?.close()

    // elapsedNow measures from startMark on the monotonic clock, so the figure covers the query,
    // the mapping and the emit.
    Log.d("DialerLog", "load call log take time: ${startMark.elapsedNow()}")
}
