/*
 * Forwards each signal-strength update to the DialerViewModel's service state as a level capped at
 * 4.
 */
package app.dialer;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import helpers.KotlinHelpers;

public final class SignalListener extends PhoneStateListener {

    public final DialerViewModel owner;


    public SignalListener(DialerViewModel dialerViewModel) {
        super();
        owner = dialerViewModel;
    }

    // 信号强度改变时回调
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // A null strength is ignored. postValue can be called from any thread and delivers the
        // value on the main thread.
        if (signalStrength != null) {
            int level = signalStrength.getLevel();
            // Caps the level at 4, so a level of 5 would be posted as 4 while 3 stays 3.
            owner.getServiceState().postValue(KotlinHelpers.coerceAtMost(level, 4));
        }
    }
}
