/*
 * Dispatches one of two dialer keys on click, chosen by the type fixed at construction, and plays
 * haptic feedback.
 */
package app.dialer.ui;

import android.view.View;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.dialer.DialerController;
import app.flow.emitter.KeyCode;

public final class KeyPressClickListener implements View.OnClickListener {
    public final int keyType;
    public final PhoneFragment fragment;

    public KeyPressClickListener(PhoneFragment f, int type) {
        this.keyType = type;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        int i = this.keyType;
        // Only type 0 sends key_call; every other value, negative ones included, sends key_menu,
        // so a new button type needs its own case here.
        switch (i) {
            case 0:
                DialerController.dispatchKey(KeyCode.key_call);
                view.performHapticFeedback(3);
                return;
            default:
                DialerController.dispatchKey(KeyCode.key_menu);
                view.performHapticFeedback(3);
                return;
        }
    }
}
