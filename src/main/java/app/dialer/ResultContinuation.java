/*
 * Continuation frame for the owner's suspending method f. On resume it stores the result, sets the
 * top bit of state to mark a resumption, and calls f. It then discards f's return and always
 * reports COROUTINE_SUSPENDED.
 */
package app.dialer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ResultContinuation extends ContinuationImpl {
    public final androidx.fragment.app.g_2 owner;
    public Object result;
    public int state;

    public ResultContinuation(androidx.fragment.app.g_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // This bit lets f tell a resumption apart from a first call.
        this.state |= Integer.MIN_VALUE;
        this.owner.f(this);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
