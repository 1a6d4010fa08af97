/*
 * Result callback for a choice that flips the screen_on preference. When the picked action is
 * neither cancel nor the current value, it stores the inverse of screenOn in the preferences held
 * by x0.k and pushes the same value to DialerController.tinted.
 */
package calllog;

import android.content.SharedPreferences;

import androidx.lifecycle.x0;

import helpers.KotlinHelpers;

import app.call2.DialerAction;
import app.dialer.DialerController;
import app.dialer.ui.PopResultCallback;

public final class ScreenOnSwitchListener implements PopResultCallback {
    public final DialerAction currentValue;
    public final boolean screenOn;

    public ScreenOnSwitchListener(DialerAction currentValue, boolean screenOn){
        this.currentValue = currentValue;
        this.screenOn = screenOn;
    }

    @Override
    public final void onResult(DialerAction action) {
        KotlinHelpers.checkParameter(this.currentValue, "$currentValue");
        if(action != DialerAction.cancel && action != this.currentValue){
            boolean newValue = !this.screenOn;
            SharedPreferences prefs = x0.k;
            // Missing preferences are reported through throwUninitialized, and the throw null
            // after it ends the method if that call returns.
            if (prefs == null) {
                KotlinHelpers.throwUninitialized("prefs");
                throw null;
            }

            prefs.edit().putBoolean("screen_on", newValue).apply();
            DialerController.tinted.setValue(newValue);
        }
    }
}
