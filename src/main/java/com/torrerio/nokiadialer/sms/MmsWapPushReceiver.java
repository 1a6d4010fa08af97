/*
 * Accepts WAP push broadcasts and ignores them; nothing is stored or shown.
 */
package com.torrerio.nokiadialer.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Required of the default SMS app; MMS is not handled. */
public final class MmsWapPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
