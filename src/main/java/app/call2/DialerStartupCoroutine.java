/*
 * Runs as MainFragment's startup coroutine: invoked with a CoroutineScope, it launches five child
 * coroutines in that scope that start the call, show the call screen, refresh the menu state, and
 * observe call errors and call state for the fragment. create copies the captured fragment and
 * context into a fresh instance and stores the scope, and invoke builds such an instance and runs
 * invokeSuspend at once. The launches do not wait on each other, so their order decides only which
 * child is started first, not which finishes first.
 */
package app.call2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class DialerStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend runs; it must hold a CoroutineScope because invokeSuspend
     * casts it to one.
     */
    public Object scope;
    public final MainFragment fragment;
    public final Context context;

    public DialerStartupCoroutine(Context context, MainFragment fragment,
                                  Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        KotlinHelpers.throwOnFailure(obj);
        CoroutineScope tVar = (CoroutineScope) this.scope;
        // Each child gets the same fragment and context, so all five work against one fragment
        // instance and its view model.
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> StartCallContinuationKt.__startCall(fragment, context, c), 3);
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> ShowCallScreenContinuationKt.__showCallScreen(fragment, context, c), 3);
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> RefreshMenuStateContinuationKt.__refreshMenuState(fragment, c), 3);
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> ObserveCallErrorContinuationKt.__observeCallError(fragment, c), 3);
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> ObserveCallStateContinuationKt.__observeCallState(fragment, c), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj,
                                     Continuation continuation) {
        DialerStartupCoroutine dialerStartupCoroutine = new DialerStartupCoroutine(context,
                fragment, continuation);
        dialerStartupCoroutine.scope = obj;
        return dialerStartupCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialerStartupCoroutine dialerStartupCoroutine = (DialerStartupCoroutine) create((CoroutineScope) obj,
                (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        dialerStartupCoroutine.invokeSuspend(unit);
        return unit;
    }
}
