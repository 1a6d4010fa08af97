/*
 * Marks the message shown by an SmsDetailFragment as read in the system SMS provider.
 * invokeSuspend checks the fragment's message. If it qualifies, it updates that message's row by
 * id through the app's ContentResolver with read set to 1, then logs the result of the update.
 */
package app.call2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import app.dialer.DialerController;
import app.model.SimpleMessage;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class MarkSmsReadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SmsDetailFragment fragment;

    public MarkSmsReadContinuation(SmsDetailFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MarkSmsReadContinuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        KotlinHelpers.throwOnFailure(result);
        final SmsDetailFragment owner = this.fragment;
        // Only unread messages of type 1 are marked as read
        if (owner.getSms().type == 1 && owner.getSms().read == 0) {
            final SimpleMessage sms = owner.getSms();
            final ContentResolver cr = DialerController.app.getContentResolver();
            final var idUri = Uri.parse("content://sms/" + sms.id);

            final var values = new ContentValues();
            // Only the read column is written; the row's other columns are left as they are.
            values.put("read", Integer.valueOf(1));
            // ContentResolver.update returns the number of rows changed, and that count is logged;
            // it is 0 when nothing was changed.
            String msg = "update sms id: id, mark as read, result:" + cr.update(idUri, values, null, null);
            KotlinHelpers.checkNotNullParameter(msg, "msg");
            Log.d("wolf", msg);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MarkSmsReadContinuation(this.fragment, completion);
    }
}
