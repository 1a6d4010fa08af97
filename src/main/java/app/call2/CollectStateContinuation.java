/*
 * Starts a long-lived collection of DialerController.tinted that reloads one SoftKeyLayout's
 * background on every emitted value. It does not wait for the flow. It attaches a
 * BackgroundUpdateContinuation with onEach, launches the result in a scope built from its own
 * coroutine context, and returns at once.
 */
package app.call2;

import app.dialer.DialerController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class CollectStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SoftKeyLayout layout;

    public CollectStateContinuation(SoftKeyLayout layout, Continuation completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Goes through create, so each run gets a fresh instance carrying the completion passed
        // in; the first argument is not kept.
        return ((CollectStateContinuation) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // The null completion never carries the work: BackgroundUpdateContinuation.invoke calls
        // create, which builds a new instance for each value with the completion that onEach
        // supplies.
        final BackgroundUpdateContinuation action = new BackgroundUpdateContinuation(layout, null);
        // onEach only describes the per-value step; nothing runs until launchIn starts collecting.
        final Flow flow = FlowKt.onEach(DialerController.tinted, action);
        // Runs in the main scope, where views may be touched, and keeps updating the layout after this
        // coroutine returns, as its child: cancelling the caller's job stops it.
        FlowKt.launchIn(flow, CoroutineScopeKt.CoroutineScope(getContext()));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CollectStateContinuation(this.layout, completion);
    }
}
