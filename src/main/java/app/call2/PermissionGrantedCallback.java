/*
 * Handles a permission result passed in as a Boolean. On true it marks the controller active,
 * loads contacts on the IO dispatcher and registers a ProviderChangeObserver on the contact phone
 * URI; on false it does nothing.
 */
package app.call2;

import android.content.ContentResolver;
import android.net.Uri;

import app.callbacks.AppContext;
import app.dialer.ContactCountLoaderKt;
import app.dialer.DialerController;
import app.dialer.ProviderChangeObserver;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PermissionGrantedCallback {
    public final void onResult(Object result) {
        Boolean granted = (Boolean) result;
        helpers.KotlinHelpers.checkExpression(granted, "it");
        if (granted) {
            DialerController.active = true;
            // GlobalScope keeps the contact load running independently of any screen's lifecycle.
            helpers.KotlinHelpers.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0, (s, c) -> ContactCountLoaderKt.loadContacts(c), 2);

            ContentResolver resolver = AppContext.get().getContentResolver();
            // With false, only changes to exactly contactPhoneUri notify the observer, not changes
            // to descendant URIs.
            boolean notifyForDescendants = false;
            ProviderChangeObserver observer = new ProviderChangeObserver();
            Uri contactUri = DialerController.contactPhoneUri;
            resolver.registerContentObserver(contactUri, notifyForDescendants, observer);
        }
    }
}
