/*
 * Sends a keypad press two ways: the KeyCode at this listener's index in the fragment's keyCodes
 * array goes to the dialer controller, and a matching Android key-down event goes to the root view
 * of the key's image, after haptic feedback.
 */
package app.dialer.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import app.dialer.DialerController;
import app.flow.emitter.KeyCode;

public final class DigitKeyClickListener implements View.OnClickListener {
    public final PhoneFragment fragment;
    public final int keyIndex;
    public final ImageView imageView;

    public DigitKeyClickListener(PhoneFragment phoneFragment, int keyIndex, ImageView imageView) {
        this.fragment = phoneFragment;
        this.keyIndex = keyIndex;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        PhoneFragment phoneFragment = this.fragment;
        ImageView imageView = this.imageView;
        KeyCode k = phoneFragment.keyCodes[this.keyIndex];
        DialerController.dispatchKey(k);
        view.performHapticFeedback(3);
        View root = imageView.getRootView();
        // Map the key's character to the matching Android key code and send it to the root view.
        char c = KeyCode.keyChars[phoneFragment.keyCodes[this.keyIndex].ordinal()];
        // keyChars is indexed by the KeyCode ordinal, so it must stay in KeyCode order; '5' gives
        // 12, and anything besides digits, '*' and '+' gets 18.
        int keyCode = c == '0' ? 7 : c == '1' ? 8 : c == '2' ? 9 : c == '3' ? 10 : c == '4' ? 11 : c == '5' ? 12 : c == '6' ? 13 : c == '7' ? 14 : c == '8' ? 15 : c == '9' ? 16 : c == '*' ? 17 : c == '+' ? 81 : 18;
        root.dispatchKeyEvent(new KeyEvent(0, keyCode));
    }
}
