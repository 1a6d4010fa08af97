/*
 * Content observer whose kind picks what to reload. Kind 1 reloads contacts and kind 2 reloads
 * SMS, both on the IO dispatcher in a new scope. Kind 0 reloads the call log on GlobalScope
 * through the single-argument onChange. Any other kind defers to the base class.
 */
package app.dialer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import helpers.KotlinHelpers;

public final class ProviderChangeObserver extends ContentObserver {

    public final int kind;

    /**
     * With a null handler, callbacks are delivered on a binder thread.
     */
    public ProviderChangeObserver() {
        super(null);
        kind = 1;
    }

    public ProviderChangeObserver(int i_, Handler handler){
        super(handler);
        kind=i_;
    }

    /**
     * Handles kinds 1 and 2. For other kinds the base class forwards this call down to
     * onChange(boolean), which is how kind 0 reaches its reload.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri, int flags) {
        switch (kind) {
            case 1: {
                DialerController dialerController = DialerController.instance;
                KotlinHelpers.launch(KotlinHelpers.createScope(),  Dispatchers.getIO(), 0, (s, c) -> ContactCountLoaderKt.loadContacts(c), 2);
                break;
            }
            case 2: {
                String msg = "detect sms box change: uri:" + uri;
                KotlinHelpers.checkNotNullParameter(msg, "msg");
                Log.d("wolf", msg);

                DialerController dialerController = DialerController.instance;
                KotlinHelpers.launch(KotlinHelpers.createScope(),  Dispatchers.getIO(), 0, (s, c) -> new SmsLoader().load(c), 2);
                break;
            }
            default: {
                super.onChange(selfChange, uri, flags);
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (kind) {
            case 0: {
                super.onChange(selfChange);
                Log.d("wolf", "call log changed, refresh it");
                DialerController dialerController = DialerController.instance;
                // GlobalScope means the load is not tied to any lifecycle that could cancel it.
                KotlinHelpers.launch(GlobalScope.INSTANCE,  Dispatchers.getIO(), 0, (s, c) -> CallLogLoaderKt.CallLogLoader(c), 2);
                break;
            }
            default: {
                super.onChange(selfChange);
            }
        }
    }
}
