/*
 * Starts the AboutFragment's flow work: invoked with a CoroutineScope, it launches one coroutine
 * running FlowCollectorTask and another running FlowEmitTask, both built for the same owner, so
 * collecting and emitting proceed side by side in that scope. create makes a fresh instance
 * carrying the owner and stores the scope, and invoke calls create and then runs invokeSuspend
 * directly.
 */
package app.call2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ScrollLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create; must be a CoroutineScope because invokeSuspend casts it to one.
     */
    public Object scope;
    public final AboutFragment owner;

    public ScrollLaunchCoroutine(AboutFragment aboutFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = aboutFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        KotlinHelpers.throwOnFailure(obj);
        CoroutineScope tVar = (CoroutineScope) this.scope;
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> new FlowCollectorTask(owner).run(c), 3);
        KotlinHelpers.launch(tVar, null, 0, (s, c) -> new FlowEmitTask(owner).run(c), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj,
                                     Continuation continuation) {
        ScrollLaunchCoroutine scrollLaunchCoroutine = new ScrollLaunchCoroutine(owner, continuation);
        scrollLaunchCoroutine.scope = obj;
        return scrollLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScrollLaunchCoroutine scrollLaunchCoroutine =
                (ScrollLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scrollLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }
}
