/*
 * Coroutine body that, once started in a scope, launches three jobs tied to one
 * ContactListFragment: a ScreenCollectTask and the list model's e and f methods. create copies the
 * fragment into a fresh instance and records the receiver as that instance's scope. invoke builds
 * the instance and runs its invokeSuspend with Unit, which launches the jobs without waiting for
 * them and returns Unit.
 */
package app.call2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class FragmentStartupSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver handed to create; invokeSuspend casts it to CoroutineScope, so it must be one.
     */
    public Object scope;
    public final ContactListFragment owner;

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        receiver = this.create(receiver, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        ((FragmentStartupSuspend)receiver).invokeSuspend(unit);
        return unit;
    }

    public FragmentStartupSuspend(ContactListFragment fragment, Continuation continuation) {
        // Arity 2 matches the Function2 shape of receiver plus continuation.
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FragmentStartupSuspend block = new FragmentStartupSuspend(this.owner, continuation);
        block.scope = value;
        return block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown here, before any job is launched.
        KotlinHelpers.throwOnFailure(result);
        ContactListFragment fragment = this.owner;
        // All three lambdas capture this same fragment, so every job acts on one owner.
        CoroutineScope launchScope = (CoroutineScope)this.scope;
        // Three independent jobs run in the same scope
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> new ScreenCollectTask(fragment).run((Continuation) c), 3);
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> fragment.getListModel().e(c), 3);
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> fragment.getListModel().f(c), 3);
        return Unit.INSTANCE;
    }
}
