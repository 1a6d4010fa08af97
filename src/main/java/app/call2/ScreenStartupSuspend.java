package app.call2;

import coroutine.Resumable;
import functions.TwoArgFunction;
import helpers.KotlinHelpers;
import lambdas.SuspendBlock;
import tasks.TaskScope;
import util.result.Done;

/**
 * Starts the three dialer tasks for the owning holder. Each run goes through a fresh copy made by
 * create, so every scope gets its own block.
 */
public final class ScreenStartupSuspend extends SuspendBlock implements TwoArgFunction {

    public Object scope;
    public final CallArgsHolder owner;

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Builds a new block bound to the receiver scope and runs it at once with the unit result,
        // leaving this instance's scope field untouched.
        receiver = this.create((TaskScope)receiver, (Resumable)continuation);
        Done unit = Done.INSTANCE;
        ((ScreenStartupSuspend)receiver).invokeSuspend(unit);
        return unit;
    }

    public ScreenStartupSuspend(CallArgsHolder holder, Resumable continuation) {
        // Arity 2 matches the two arguments of invoke: the scope and the continuation.
        super(2, continuation);
        this.owner = holder;
    }

    @Override
    public final Resumable create(Object value, Resumable continuation) {
        ScreenStartupSuspend block = new ScreenStartupSuspend(this.owner, continuation);
        block.scope = value;
        return (Resumable)block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any task is launched.
        KotlinHelpers.throwOnFailure(result);
        CallArgsHolder holder = this.owner;
        TaskScope launchScope = (TaskScope)this.scope;
        // Three independent jobs run in the same scope
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new DialerCollectTask(holder, (Resumable)null)), 3);
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new DialerEmitTask(holder, (Resumable)null)), 3);
        KotlinHelpers.launch$default(launchScope, null, 0, (TwoArgFunction)(new DialerEmitOnceTask(holder, (Resumable)null)), 3);
        return Done.INSTANCE;
    }
}
