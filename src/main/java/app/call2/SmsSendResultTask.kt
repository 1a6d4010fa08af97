/*
 * Handles the result of the SMS send activity. Any result code other than RESULT_OK emits
 * send_failed. Success emits send_sucess, then inserts the message into the system Sent store
 * through DialerController's resolver.
 */
package app.call2

import android.app.Activity
import android.content.ContentValues
import android.provider.Telephony
import androidx.activity.result.ActivityResult
import app.dialer.DialerController

class SmsSendResultTask(private val result: ActivityResult, private val owner: SmsComposeFragment) {
    suspend fun run() {
        if (result.resultCode != Activity.RESULT_OK)
            owner.sendState.emit(SendState.send_failed)
        else {
            owner.sendState.emit(SendState.send_sucess)
            // The address and body are read from the fragment's fields as they are now, after the
            // success state is emitted.
            val phoneNumber = owner.getPhoneNumber()
            val content = owner.getContentField().text.toString()
            // Record the sent message in the system SMS store
            val sentUri = Telephony.Sms.Sent.CONTENT_URI
            val cValues = ContentValues().apply {
                put(Telephony.Sms.ADDRESS, phoneNumber)
                put(Telephony.Sms.BODY, content)
                // Both timestamps record when the row is inserted, not when the message left.
                put(Telephony.Sms.DATE_SENT, System.currentTimeMillis())
                put(Telephony.Sms.DATE, System.currentTimeMillis())
                put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT)
            }
            DialerController.resolver.insert(sentUri, cValues)

        }
    }
}
