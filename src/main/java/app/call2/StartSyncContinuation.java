/*
 * Runs while an SmsListFragment is started and launches three children into the scope it is
 * invoked with: the list model's e and f calls, and a collector that copies
 * DialerController.messages into the fragment's smsState. create keeps the scope argument for
 * invokeSuspend, which returns as soon as all three children are launched.
 */
package app.call2;

import app.dialer.DialerController;
import app.model.SimpleMessage;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class StartSyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope given to invoke and saved by create; the children are launched under it
     * and are cancelled with it.
     */
    public Object sourceScope;
    public final SmsListFragment owner;

    public StartSyncContinuation(SmsListFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((StartSyncContinuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StartSyncContinuation continuation = new StartSyncContinuation(this.owner, completion);
        continuation.sourceScope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        final CoroutineScope scope = (CoroutineScope) this.sourceScope;
        // getListModel is evaluated inside each child, so onViewCreated must have set the list
        // model before the children first run.
        KotlinHelpers.launch(scope, null, 0, (s, c) -> this.owner.getListModel().e(c), 3);
        KotlinHelpers.launch(scope, null, 0, (s, c) -> this.owner.getListModel().f(c), 3);
        // Only the chosen box (1 inbox, 2 sent) reaches the list.
        KotlinHelpers.launch(scope, null, 0, (s, c) -> DialerController.messages.collect((v, c2) -> {
            // Each update replaces smsState with a fresh list rather than changing the old one:
            // with messages of types 1, 2, 1 and box 1, the new list holds the first and third
            // messages in their original order.
            owner.smsState.setValue(((List<SimpleMessage>) v).stream().filter(m -> m.type == owner.box).collect(Collectors.toList()));
            return Unit.INSTANCE;
        }, c), 3);
        return Unit.INSTANCE;
    }
}
