/*
 * A startup coroutine body that switches on the dialer controller and sets up contact loading and
 * change tracking. invokeSuspend first rethrows any failure carried in its resume value. It then
 * marks DialerController active, launches the contact load on the IO dispatcher in a new scope,
 * registers a ProviderChangeObserver on the contact phone URI, and starts the controller's own
 * observing. invoke builds a fresh coroutine for the given continuation and runs its body at once
 * with Unit.
 */
package app.callbacks;

import android.content.ContentResolver;

import app.dialer.ContactCountLoaderKt;
import app.dialer.DialerController;
import app.dialer.ProviderChangeObserver;

import helpers.KotlinHelpers;

import com.torrerio.nokiadialer.App;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class AppStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public AppStartupCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppStartupCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        KotlinHelpers.throwOnFailure(obj);
        DialerController dialerController = DialerController.instance;
        // This is set before the load is launched, so the flag is already true when the background
        // contact load starts.
        DialerController.active = true;
        KotlinHelpers.launch(KotlinHelpers.createScope(), Dispatchers.getIO(), 0, (s, c) -> ContactCountLoaderKt.loadContacts(c), 2);
        App app = App.instance;
        ContentResolver contentResolver = AppContext.getApp().getContentResolver();
        ProviderChangeObserver providerChangeObserver = new ProviderChangeObserver();
        // With notifyForDescendants false, the observer hears only changes reported for this exact
        // URI, not for URIs beneath it.
        contentResolver.registerContentObserver(DialerController.contactPhoneUri, false, providerChangeObserver);
        DialerController.startObserving();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        AppStartupCoroutine coroutine = new AppStartupCoroutine(continuation);
        Unit unit = Unit.INSTANCE;
        // The body runs to completion on the caller's thread, so invoke returns Unit rather than a
        // suspension marker.
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
