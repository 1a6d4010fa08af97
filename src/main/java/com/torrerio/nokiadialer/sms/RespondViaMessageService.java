/*
 * A service that lets no one bind to it, because onBind returns null for every request.
 */
package com.torrerio.nokiadialer.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Required of the default SMS app; quick replies to calls are not sent. */
public final class RespondViaMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
