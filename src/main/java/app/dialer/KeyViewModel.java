package app.dialer;

import androidx.lifecycle.e1_2;

import kotlinx.coroutines.flow.i0_2;

import helpers.KotlinHelpers;
import app.callbacks.MainScreen;
import app.flow.emitter.KeyCode;
import functions.BinaryFunction;
import keyinput.KeyHandler;

/**
 * Menu-screen keys: back returns home, up and down move through the menu, and 15 opens the current
 * target.
 */
public final class KeyViewModel extends e1_2 implements KeyHandler {

    public final i0_2 homeState;

    public KeyViewModel() {
        homeState = KotlinHelpers.mutableStateFlow(MainScreen.home);
    }

    @Override
    public boolean handleKey(KeyCode var1) {
        BinaryFunction task;

        KotlinHelpers.checkNotNullParameter(var1, "key");
        switch (var1.ordinal()) {
            case 12: // back
                DialerController dialerController = DialerController.instance;
                dialerController.switchState(MainScreen.home);
                return true;
            case 13: // up
                task = new PreviousMenuCoroutine(this, null);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            case 14: // down

                task = new NextMenuCoroutine(this, null);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            case 15:
                task = new MenuTargetCoroutine(this, null);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            // Returning false leaves the key to DialerController's fallback handling.
            default:
                return false;
        }
    }
}
