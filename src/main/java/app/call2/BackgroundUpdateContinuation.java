/*
 * Reloads the dialer background and sets it on one SoftKeyLayout each time it runs.
 * CollectStateContinuation uses it as the per-value action on DialerController.tinted, so every
 * emitted value repaints that layout.
 */
package app.call2;

import android.graphics.drawable.BitmapDrawable;

import app.dialer.DialerController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class BackgroundUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SoftKeyLayout layout;

    public BackgroundUpdateContinuation(SoftKeyLayout layout, Continuation completion) {
        super(2, completion);
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The emitted value is unboxed as a Boolean, which throws on another type or on null, but
        // create ignores it: every value leads to the same reload.
        final boolean booleanValue = (Boolean) value;
        return ((BackgroundUpdateContinuation) this.create(booleanValue, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BackgroundUpdateContinuation(this.layout, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        // The drawable is fetched from DialerController.loadBackground on each run, not kept from
        // an earlier one.
        final BitmapDrawable drawable = DialerController.loadBackground();
        layout.setBackground(drawable);
        return Unit.INSTANCE;
    }
}
