/*
 * Starts the three loaders of a CallLogFragment as children of the scope it is invoked with. One
 * collects the fragment's busyFlow into a ViewStateCollector, and the other two call the list
 * model's e and f. create keeps the scope argument for invokeSuspend, which returns right after
 * launching and leaves the children running until that scope is cancelled.
 */
package app.call2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LaunchLoadersContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope handed to invoke and stored by create; it is null on an instance built by
     * the constructor alone.
     */
    public Object scope;
    public final CallLogFragment owner;

    public LaunchLoadersContinuation(CallLogFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LaunchLoadersContinuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LaunchLoadersContinuation continuation = new LaunchLoadersContinuation(this.owner, completion);
        continuation.scope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // Cast to CoroutineScope, so invoking with anything else throws ClassCastException here.
        final CoroutineScope launchScope = (CoroutineScope) this.scope;
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> this.owner.busyFlow.collect(new ViewStateCollector(3, this.owner), c), 3);
        // getListModel is called when the child runs, not at launch, so a list model that is still
        // missing then throws inside that child.
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> this.owner.getListModel().e(c), 3);
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> this.owner.getListModel().f(c), 3);
        return Unit.INSTANCE;
    }
}
