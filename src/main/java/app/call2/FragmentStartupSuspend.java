package app.call2;

import coroutine.Resumable;
import functions.TwoArgFunction;
import helpers.KotlinHelpers;
import lambdas.SuspendBlock;
import tasks.TaskScope;
import util.result.Done;

/**
 * Starts three jobs for the contact list fragment. Each run goes through a fresh copy made by
 * create, bound to the given scope.
 */
public final class FragmentStartupSuspend extends SuspendBlock implements TwoArgFunction {

    public Object scope;
    public final ContactListFragment owner;

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Builds a new block bound to the receiver scope and runs it at once with the unit result,
        // leaving this instance's scope field untouched.
        receiver = this.create((TaskScope)receiver, (Resumable)continuation);
        Done unit = Done.INSTANCE;
        ((FragmentStartupSuspend)receiver).invokeSuspend(unit);
        return unit;
    }

    public FragmentStartupSuspend(ContactListFragment fragment, Resumable continuation) {
        // Arity 2 matches the two arguments of invoke: the scope and the continuation.
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Resumable create(Object value, Resumable continuation) {
        FragmentStartupSuspend block = new FragmentStartupSuspend(this.owner, continuation);
        block.scope = value;
        return (Resumable)block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any job is launched.
        KotlinHelpers.throwOnFailure(result);
        ContactListFragment fragment = this.owner;
        TaskScope launchScope = (TaskScope)this.scope;
        // Three independent jobs run in the same scope
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new ScreenCollectTask(fragment, (Resumable)null)), 3);
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new ObserveFragmentSuspend(fragment, (Resumable)null)), 3);
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new ResumeFragmentSuspend(fragment, (Resumable)null)), 3);
        return Done.INSTANCE;
    }
}
