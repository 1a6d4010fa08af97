/*
 * Key handler for the menu screen. Ordinal 12 goes straight to the home screen. Ordinals 13 and 14
 * move to the previous or next menu entry, and 15 opens the selected target. The last three each
 * run in a coroutine on viewModelScope and return before it finishes. Any other key returns false,
 * so DialerController's fallback can handle it.
 */
package app.dialer;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import helpers.KotlinHelpers;
import app.callbacks.MainScreen;
import app.flow.emitter.KeyCode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.input.KeyHandler;

public final class KeyViewModel extends ViewModel implements KeyHandler {

    /**
     * Starts at the home screen. It is not written anywhere in this class.
     */
    public final MutableStateFlow<MainScreen> homeState;

    public KeyViewModel() {
        homeState = KotlinHelpers.mutableStateFlow(MainScreen.home);
    }

    @Override
    public boolean onKey(KeyCode var1) {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> task;

        KotlinHelpers.checkNotNullParameter(var1, "key");
        switch (var1.ordinal()) {
            case 12: // back
                DialerController dialerController = DialerController.instance;
                // switchState is static, so calling it through the instance is the same as calling
                // it on the class.
                dialerController.switchState(MainScreen.home);
                return true;
            case 13: // up
                task = (s, c) -> PreviousMenuCoroutineKt.previousMenuCoroutine(this, c);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            case 14: // down

                task = (s, c) -> NextMenuCoroutineKt.nextMenuCoroutine(this, c);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            case 15:
                task = (s, c) -> MenuTargetCoroutineKt.menuTargetCoroutine(this, c);
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, task, 3);
                return true;
            default:
                return false;
        }
    }
}
