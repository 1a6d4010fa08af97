/*
 * A coroutine body that sets a FrameLayout's background to DialerController.loadBackground() each
 * time it runs. It serves as the per-value action of a flow collection. Each call loads the
 * background again rather than using the emitted value.
 */
package app.call2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.dialer.DialerController;
import helpers.KotlinHelpers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLayoutBackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FrameLayout layout;

    public SetLayoutBackgroundJob(FrameLayout layout, Continuation completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetLayoutBackgroundJob(this.layout, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a fresh instance through create and runs it at once, so calls share no
        // state and the value argument is dropped.
        return ((SetLayoutBackgroundJob) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the view is touched.
        KotlinHelpers.throwOnFailure(result);
        BitmapDrawable bd = DialerController.loadBackground();
        layout.setBackground((Drawable) bd);
        return Unit.INSTANCE;
    }
}
