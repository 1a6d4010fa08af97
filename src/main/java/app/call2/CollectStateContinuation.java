package app.call2;

import app.dialer.DialerController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.result.Done;

/**
 * Starts a collection of DialerController.tinted that updates the layout's background on each
 * value.
 */
public final class CollectStateContinuation extends SuspendLambda implements Function2 {
    public final SoftKeyLayout layout;

    public CollectStateContinuation(SoftKeyLayout layout, Continuation completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((CollectStateContinuation) create(o, (Continuation) o2)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        final kotlinx.coroutines.flow.i0_2 tinted = DialerController.tinted;
        final BackgroundUpdateContinuation action = new BackgroundUpdateContinuation(layout, null);
        final kotlinx.coroutines.flow.s_2 flow = new kotlinx.coroutines.flow.s_2(tinted, action);
        // The collection runs in the global scope, so it keeps updating the layout after this
        // coroutine returns.
        KotlinHelpers.launch(KotlinHelpers.globalScope(), null, 0, new kotlinx.coroutines.flow.i_2(flow, null), 3);
        return Done.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the layout is carried over. The invoke value is ignored.
        return new CollectStateContinuation(this.layout, completion);
    }
}
