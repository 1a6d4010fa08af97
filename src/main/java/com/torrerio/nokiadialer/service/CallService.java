/*
 * Runs as the system's in-call service. Each new call becomes CallMonitor's current call and
 * brings MainActivity forward on the dialer screen. Each removed call starts the end-of-call
 * coroutine and clears the current call. instance exposes the live service and is null before
 * onCreate and after onDestroy.
 */
package com.torrerio.nokiadialer.service;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;

import com.torrerio.nokiadialer.MainActivity;

import app.call.CallEndCoroutineKt;
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.CallMonitor;
import helpers.KotlinHelpers;

/** The telecom in-call UI: follows the current call and brings the dialer to the front. */
public final class CallService extends InCallService {
    public static CallService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallMonitor.setCurrentCall(call);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DialerController.switchState(MainScreen.dialer);
    }

    /** The screen keeps the text drawn when the call disconnected; the current call is cleared. */
    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, (s, c) -> CallEndCoroutineKt.callEndCoroutine(c), 3);
        CallMonitor.setCurrentCall(null);
    }
}
