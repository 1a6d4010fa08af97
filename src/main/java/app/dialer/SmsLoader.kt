/*
 * Reads every SMS row from DialerController.smsUri and builds SimpleMessage objects with formatted
 * dates, labelling addresses with cached contact names. It then emits the list to
 * DialerController.messages and posts to hasUnreadSms whether any inbox message is unread.
 */
package app.dialer

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.util.Log
import app.model.SimpleMessage
import java.text.SimpleDateFormat
import java.util.Date

class SmsLoader {

    @SuppressLint("NewApi")
    suspend fun load() {
        // 获取ContentResolver对象
        val contentResolver: ContentResolver = DialerController.app.contentResolver
        // 查询短信
        val projection: Array<String?> = arrayOf<String?>(
            "_id", "address", "body", "date", "type", "read","seen"
        ) // 公共字段
        val cursor: Cursor? = contentResolver.query(DialerController.smsUri, projection, null, null, null)
        var sms = ArrayList<SimpleMessage>()
        var hasUnread = false
        // A null cursor or an empty table skips the loop, so an empty list and false are still
        // published.
        if (null != cursor && cursor.moveToFirst()) {
            do {
                // 处理短信信息
                // 获取短信信息
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val address = cursor.getString(cursor.getColumnIndex("address"))
                val body = cursor.getString(cursor.getColumnIndex("body"))
                val formatTime = cursor.getLong(cursor.getColumnIndex("date"))
                // date holds epoch milliseconds formatted in the device time zone; for example, 0
                // becomes 1970-01-01 08:00:00 under UTC+8.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(formatTime))
                val type = cursor.getInt(cursor.getColumnIndex("type"))
                val read = cursor.getInt(cursor.getColumnIndex("read"))
                val seen = cursor.getInt(cursor.getColumnIndex("seen"))
                val message = SimpleMessage(id, address, body, date, type, read,seen)

                // A cached name is appended in brackets, turning the address into address(name);
                // uncached addresses stay unchanged.
                val find = DialerController.nameCache.containsKey(message.address)
                if (find) {
                    message.address = "${message.address}(${DialerController.nameCache[message.address]})"
                }
                // 处理短信信息逻辑
                sms.add(message)
                // Type 1 is an inbox message and read 0 means unread; once one is found, the flag
                // stays true.
                if (!hasUnread && type == 1 && read == 0) {
                    hasUnread = true
                }
            } while (cursor.moveToNext());
        }
        cursor?.close()
        Log.d("wolf","update sms list data, size: ${sms.size}")
        DialerController.messages.emit(sms)
        // postValue can be called from any thread, unlike setValue.
        DialerController.hasUnreadSms.postValue(hasUnread)
    }

}
