/*
 * Continuation frame for the owner's suspending method e. On resume it stores the result, sets the
 * top bit of state, and calls e again with itself, returning whatever e returns.
 */
package app.dialer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final androidx.fragment.app.g_2 owner;
    public Object result;
    public int state;

    public LoadContinuation(androidx.fragment.app.g_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit tells e that this is a resumption rather than a first call.
        state |= Integer.MIN_VALUE;
        return owner.e(this);
    }
}
