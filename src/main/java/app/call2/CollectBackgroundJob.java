package app.call2;

import android.widget.FrameLayout;

import app.dialer.DialerController;
import helpers.KotlinHelpers;
import coroutine.Resumable;
import functions.TwoArgFunction;
import jobs.JobScope;
import lang.UnitValue;
import suspend.SuspendBlock;

/**
 * Pairs the tinted flow with a SetLayoutBackgroundJob for this layout and launches the result on a
 * fresh scope.
 */
public final class CollectBackgroundJob extends SuspendBlock implements TwoArgFunction {
    public CollectBackgroundJob(FrameLayout layout, Resumable completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new CollectBackgroundJob(this.layout, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CollectBackgroundJob) this.create((JobScope) value, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        kotlinx.coroutines.flow.i0_2 tinted = DialerController.tinted;
        // The job is only a template. create supplies the real completion each time it runs.
        Resumable continuation = null;

        SetLayoutBackgroundJob job = new SetLayoutBackgroundJob(layout, continuation);

        kotlinx.coroutines.flow.s_2 flow = new kotlinx.coroutines.flow.s_2(tinted, job);
        // The new scope is not tied to the caller, so the launched work is not cancelled with this
        // job. This returns without waiting for it.
        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, new kotlinx.coroutines.flow.i_2(flow, null), 3);
        return UnitValue.INSTANCE;
    }

    public final FrameLayout layout;
}
