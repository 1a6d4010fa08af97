/*
 * A one-argument callback with three behaviours chosen by kind. Kind 0 finishes the CheckActivity
 * held as receiver when the terms dialog's negative button fires. Kind 1 prefixes a line with the
 * receiver string. Any other kind cuts the receiver CharSequence to the given IntRange and returns
 * the piece as a String.
 */
package app.callbacks;

import com.torrerio.nokiadialer.CheckActivity;

import dialog.MaterialDialog;

import kotlin.jvm.functions.Function1;

import helpers.KotlinHelpers;

import kotlin.jvm.internal.Lambda;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlin.Unit;

public final class DialogActionHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object receiver;

    public DialogActionHandler(int kind, Object receiver) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                KotlinHelpers.checkNotNullParameter((MaterialDialog) obj, "it");
                ((CheckActivity) this.receiver).finish();
                return Unit.INSTANCE;
            case 1:
                String line = (String) obj;
                KotlinHelpers.checkNotNullParameter(line, "line");
                // For example, receiver "> " and line "abc" give "> abc".
                return (String) this.receiver + line;
            default:
                IntProgression range = (IntRange) obj;
                KotlinHelpers.checkNotNullParameter(range, "it");
                // For example, receiver "hello" with range 1..3 calls subSequence(1, 4) and
                // returns "ell".
                CharSequence sequence = (CharSequence) this.receiver;
                KotlinHelpers.checkNotNullParameter(sequence, "<this>");
                // The range is inclusive, so its last index is shifted by one.
                return sequence.subSequence(range.getFirst(), range.getLast() + 1).toString();
        }
    }
}
