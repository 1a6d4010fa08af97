/*
 * Joins the parts of one incoming text into a single body and writes it through the content
 * resolver as a new, unread row.
 */
package com.torrerio.nokiadialer.sms;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/** As the default SMS app, stores each delivered message in the inbox. */
public final class SmsDeliverReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        StringBuilder body = new StringBuilder();
        // A long text arrives as several parts of one message, and appending them in order
        // rebuilds the full body.
        for (SmsMessage part : parts) {
            body.append(part.getDisplayMessageBody());
        }
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, parts[0].getDisplayOriginatingAddress());
        values.put(Telephony.Sms.BODY, body.toString());
        // DATE is when this device received the message; DATE_SENT is the sender's timestamp taken
        // from the first part.
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        values.put(Telephony.Sms.DATE_SENT, parts[0].getTimestampMillis());
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        // READ and SEEN at 0 mark the row as new for apps that read the provider.
        values.put(Telephony.Sms.READ, 0);
        values.put(Telephony.Sms.SEEN, 0);
        context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }
}
