/*
 * Coroutine body that launches three dialer tasks for one SmsComposeFragment in the scope it is
 * started in: DialerCollectTask, DialerEmitTask and DialerEmitOnceTask. create makes a fresh
 * instance with the same owner and stores the receiver as its scope. invoke runs that instance's
 * invokeSuspend with Unit, which launches the tasks and returns Unit without waiting for them.
 */
package app.call2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ScreenStartupSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver captured by create; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final SmsComposeFragment owner;

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // A fresh block for each invocation keeps each start's captured scope separate.
        receiver = this.create(receiver, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        ((ScreenStartupSuspend)receiver).invokeSuspend(unit);
        return unit;
    }

    public ScreenStartupSuspend(SmsComposeFragment holder, Continuation continuation) {
        super(2, continuation);
        this.owner = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScreenStartupSuspend block = new ScreenStartupSuspend(this.owner, continuation);
        block.scope = value;
        return block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown here, so no task starts.
        KotlinHelpers.throwOnFailure(result);
        CoroutineScope launchScope = (CoroutineScope)this.scope;
        // Three independent jobs run in the same scope
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> new DialerCollectTask(owner).run(c), 3);
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> new DialerEmitTask(owner).run(c), 3);
        KotlinHelpers.launch(launchScope, null, 0, (s, c) -> new DialerEmitOnceTask(owner).run(c), 3);
        return Unit.INSTANCE;
    }
}
