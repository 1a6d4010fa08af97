/*
 * Turns a click on an arrow key into a key_up or key_down dispatch to the dialer controller,
 * picked by the key item's up flag, and then plays haptic feedback on the clicked view.
 */
package app.dialer.ui;

import android.view.View;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.dialer.DialerController;
import app.flow.emitter.KeyCode;

import keypad.KeyItem;

public final class ArrowKeyClickListener implements View.OnClickListener {
    public final PhoneFragment fragment;
    public final KeyItem key;

    public ArrowKeyClickListener(PhoneFragment f, KeyItem key) {
        this.fragment = f;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        KeyItem keyItem = this.key;
        DialerController.dispatchKey(keyItem.up ? KeyCode.key_up : KeyCode.key_down);
        view.performHapticFeedback(3);
    }
}
