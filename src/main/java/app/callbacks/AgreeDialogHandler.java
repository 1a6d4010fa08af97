/*
 * A one-argument callback whose behaviour is set by the kind given at construction. CheckActivity
 * attaches kind 0 as the terms dialog's positive listener: it stores agree_items as true in the
 * SharedPreferences held as receiver, then dismisses the dialog held as argument. Every other kind
 * casts its argument to Throwable and passes it to onCompletion. Each call returns Unit.
 */
package app.callbacks;

import android.content.SharedPreferences;

import dialog.MaterialDialog;


import kotlin.jvm.functions.Function1;

import helpers.KotlinHelpers;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Kind 0 accepts the terms dialog; the other kinds do nothing.
public final class AgreeDialogHandler extends Lambda implements Function1 {

    public final Object receiver;
    public final Object argument;
    public final int kind;

    /**
     * receiver and argument are untyped, but kind 0 needs a SharedPreferences receiver and a
     * MaterialDialog argument, or the casts in invoke throw ClassCastException.
     */
    public AgreeDialogHandler(int kind, Object receiver, Object argument) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The argument must be a MaterialDialog, or this cast fails before the preference
                // is written.
                KotlinHelpers.checkNotNullParameter((MaterialDialog) obj, "it");
                ((SharedPreferences) this.receiver).edit().putBoolean("agree_items", true).apply();
                ((MaterialDialog) this.argument).dismiss();
                return unit;
            case 1:
                onCompletion((Throwable) obj);
                return unit;
            case 2:
                onCompletion((Throwable) obj);
                return unit;
            default:
                onCompletion((Throwable) obj);
                return unit;
        }
    }

    /**
     * Kinds other than 0 were cleanups of coroutine internals that this app never creates.
     */
    public final void onCompletion(Throwable cause) {
        switch (this.kind) {
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
