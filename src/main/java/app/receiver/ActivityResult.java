/*
 * One receiver class serves two owners, chosen by kind. For kind 0 it wraps the broadcast's result
 * code and intent and launches SmsSendResultTask in the fragment's lifecycle scope. Otherwise it
 * updates the DialerViewModel's battery icon or clock text. owner is cast to the class that kind
 * implies, so a mismatched pair throws ClassCastException.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.Date;
import java.util.TimeZone;

import app.call2.SmsComposeFragment;
import app.call2.SmsSendResultTask;
import app.dialer.DialerViewModel;
import helpers.KotlinHelpers;

/**
 * kind 0: the SMS-sent broadcast of a SmsComposeFragment, handed on as an activity result.
 * kind 1: battery and clock broadcasts for a DialerViewModel.
 */
public final class ActivityResult extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ActivityResult(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            SmsComposeFragment fragment = (SmsComposeFragment) owner;
            // getResultCode is the value SmsManager set on the sent broadcast, such as
            // Activity.RESULT_OK or one of SmsManager's error codes.
            androidx.activity.result.ActivityResult result = new androidx.activity.result.ActivityResult(getResultCode(), intent);
            KotlinHelpers.launch(KotlinHelpers.lifecycleScope(fragment), null, 0, (s, c) -> new SmsSendResultTask(result, fragment).run(c), 3);
            return;
        }
        DialerViewModel model = (DialerViewModel) owner;
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The icon index is level*5/scale, capped at 4. At scale 100, 0-19% gives 0, 59% gives
            // 2, and 80-100% gives 4.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Five icons: 0..4.
            model.getBatteryLevel().setValue(Math.min(4, level * 5 / scale));
            return;
        }
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            // The shared format keeps the zone it was set to, so a zone change resets it before
            // the time below is formatted.
            DialerViewModel.Companion.getTimeFormat().setTimeZone(TimeZone.getDefault());
        }
        model.getCurrentTime().setValue(DialerViewModel.Companion.getTimeFormat().format(new Date()));
    }
}
