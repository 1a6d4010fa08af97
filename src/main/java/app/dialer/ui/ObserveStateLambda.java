/*
 * Coroutine body that, given a CoroutineScope, starts two child jobs in it: one collecting the
 * fragment's screen state and one collecting its tint. The scope arrives through create, which
 * copies this lambda with the scope kept in data, and invokeSuspend launches both jobs and returns
 * without waiting for them.
 */
package app.dialer.ui;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

// Launches the fragment's two observers in the given scope.
public final class ObserveStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final PhoneFragment fragment;

    public ObserveStateLambda(PhoneFragment f, Continuation continuation) {
        super(2, continuation);
        this.fragment = f;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the scope and runs its body at once; the body never
        // suspends, so Unit is the result.
        ObserveStateLambda obj = (ObserveStateLambda) create(scope, (Continuation) completion);
        Unit unitResult = Unit.INSTANCE;
        obj.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ObserveStateLambda observeStateLambda = new ObserveStateLambda(this.fragment, continuation);
        observeStateLambda.data = value;
        return observeStateLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        KotlinHelpers.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.data;
        KotlinHelpers.launch(scope, null, 0, (s, c) -> FragmentChannelCoroutineKt.collectScreenState(this.fragment, c), 3);
        KotlinHelpers.launch(scope, null, 0, (s, c) -> FragmentFlowCoroutineKt.collectTint(this.fragment, c), 3);
        return Unit.INSTANCE;
    }
}
