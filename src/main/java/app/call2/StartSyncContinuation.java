package app.call2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.result.Done;

/**
 * Starts the two SmsListFragment watchers in the scope it is invoked with.
 */
public final class StartSyncContinuation extends SuspendLambda implements Function2 {
    public Object sourceScope;
    public final SmsListFragment owner;

    public StartSyncContinuation(SmsListFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((StartSyncContinuation) this.create(value, (Continuation) completion)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StartSyncContinuation continuation = new StartSyncContinuation(this.owner, completion);
        // The scope arrives only through create, so invokeSuspend needs an instance made by create
        // or invoke.
        continuation.sourceScope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // This cast fails unless the value given to invoke is a CoroutineScope.
        final CoroutineScope scope = (CoroutineScope) this.sourceScope;
        KotlinHelpers.launch(scope, null, 0, new ObserveCallFragmentSuspend(this.owner, null), 3);
        KotlinHelpers.launch(scope, null, 0, new ResumeCallFragmentSuspend(this.owner, null), 3);
        return Done.INSTANCE;
    }
}
