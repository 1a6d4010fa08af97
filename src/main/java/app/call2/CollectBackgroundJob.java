package app.call2;

import android.widget.FrameLayout;

import app.dialer.DialerController;
import helpers.KotlinHelpers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Pairs the tinted flow with a SetLayoutBackgroundJob for this layout and launches the result as a
 * child of the calling job.
 */
public final class CollectBackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CollectBackgroundJob(FrameLayout layout, Continuation completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CollectBackgroundJob(this.layout, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CollectBackgroundJob) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // The job is only a template. create supplies the real completion each time it runs.
        Continuation continuation = null;

        SetLayoutBackgroundJob job = new SetLayoutBackgroundJob(layout, continuation);

        Flow flow = FlowKt.onEach(DialerController.tinted, job);
        // The child is cancelled with the caller's job. This returns without waiting for it.
        FlowKt.launchIn(flow, CoroutineScopeKt.CoroutineScope(getContext()));
        return Unit.INSTANCE;
    }

    public final FrameLayout layout;
}
