/*
 * Switches the dialer to whichever MainScreen DialerController.keypadState currently holds; it is
 * a one-shot coroutine launched by ContactListFragment's call key.
 */
package app.call2;

import app.callbacks.MainScreen;
import app.dialer.DialerController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class RefreshStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public RefreshStateContinuation(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance directly instead of going through create; the scope argument is
        // not used.
        return new RefreshStateContinuation((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // The state value is cast to MainScreen, so any other value stored in keypadState throws
        // ClassCastException here.
        DialerController.switchState((MainScreen) DialerController.keypadState.getValue());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshStateContinuation(completion);
    }
}
