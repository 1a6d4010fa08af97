package app.call2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppContext;
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.ime.ActionListener;
import app.model.SimpleContact;
import calllog.CallRecordAdapter;
import core.Preconditions;
import disposables.Disposables;
import helpers.KotlinHelpers;
import input.KeyHandler;
import mappers.FlatMapFunction;
import observers.Subscriber;
import operators.ArrayObservable;
import operators.EmptyObservable;
import operators.JustObservable;
import operators.SkipObservable;
import permissions.PermissionHelper;
import permissions.PermissionState;
import reactive.Observable;
import reactive.ObservableSource;

/**
 * Contact list with a second mode held in busyState. When it is false, up and down move through
 * the list. When it is true, menu dials the selected contact, up opens the send-sms/delete
 * actions, and home leaves the mode.
 */
public final class ContactListFragment extends Fragment implements KeyHandler {
    public static final int emptyIndex = 0;
    public SoftKeyLayout contentLayout;
    public RecyclerView recyclerView;
    public CallRecordAdapter contactAdapter;
    public View rootLayout;
    public CallDetailView emptyView;
    public Subscriber subscription;
    public androidx.fragment.app.g_2 listModel;
    /**
     * This starts as false, so every fragment opens in the plain list mode.
     */
    public final kotlinx.coroutines.flow.i0_2 busyState = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
    public final kotlinx.coroutines.flow.i0_2 contactsState = DialerController.contacts;

    @Override
    public final View A(final LayoutInflater inflater, final ViewGroup container) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        final var context = this.P();
        final ViewGroup frameLayout = new FrameLayout(context);

        final var ll = new LinearLayout(context);
        this.rootLayout = ll;
        ll.setOrientation(LinearLayout.VERTICAL);

        final var recyclerView = new RecyclerView(context, null);
        this.recyclerView = recyclerView;
        // Keeps up to 100 off-screen item views, so they are not rebound while scrolling.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        final CallRecordAdapter contactAdapter = this.contactAdapter;
        // contactAdapter comes from onCreate. View creation before onCreate throws here.
        if (contactAdapter == null) {
            KotlinHelpers.throwUninitialized("contactAdapter");
            throw null;
        }
        recyclerView.setAdapter(contactAdapter);
        // A width of -1 is MATCH_PARENT. Zero height with weight 1 lets the list take all
        // remaining vertical space.
        ll.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        frameLayout.addView(ll);

        final var emptyView = new CallDetailView(context);
        this.emptyView = emptyView;
        // The empty view starts hidden. It is added after the list, so inside the FrameLayout it
        // draws on top.
        emptyView.setVisibility(View.GONE);
        frameLayout.addView(emptyView);

        // Stored before returning so getContentLayout() works once the view exists.
        return this.contentLayout = new SoftKeyLayout(context, frameLayout, false);
    }

    @Override
    public final void B() {
        H = true;
        final Subscriber subscription = this.subscription;
        // The subscription is null when DialerController.active was true during onCreate, because
        // no permission request was made then.
        if (subscription != null) {
            Disposables.dispose(subscription);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        final LifecycleCoroutineScopeImpl scope = KotlinHelpers.getLifecycleScope(this);
        final CallRecordAdapter contactAdapter = this.contactAdapter;
        if (contactAdapter == null) {
            KotlinHelpers.throwUninitialized("contactAdapter");
            throw null;
        }
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            KotlinHelpers.throwUninitialized("recyclerView");
            throw null;
        }
        // Needs recyclerView from view creation. Key handling that reaches getListModel() before
        // this point throws.
        this.listModel = new androidx.fragment.app.g_2(contactsState, scope, contactAdapter, recyclerView);
    }

    @Override
    public final boolean onKey(final KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        switch (key) {
            case key_home:
                // Home in busy mode only leaves that mode. A second home refreshes the screen.
                if ((Boolean) this.busyState.j()) {
                    this.busyState.k(Boolean.FALSE);
                    return true;
                }
                KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, new RefreshStateContinuation(null), 3);
                return true;
            case key_up:
                if (!(Boolean) this.busyState.j()) {
                    this.getListModel().g();
                    return true;
                }
                DialerController.showActions(new DialerAction[]{DialerAction.send_sms, DialerAction.delete}, 0, new ActionListener(2, this));
                return true;
            case key_down:
                // Down is consumed even in busy mode, where it does nothing.
                if (!(Boolean) this.busyState.j()) {
                    this.getListModel().d();
                }
                return true;
            case key_menu:
                if ((Boolean) this.busyState.j()) {
                    SimpleContact item1 = (SimpleContact) this.getListModel().b();
                    // A null selection is ignored, and the screen stays as it is.
                    if (item1 != null) {
                        KotlinHelpers.dial(AppContext.get(), item1.phone);
                        DialerController.currentScreen.k(MainScreen.call_record);
                    }
                    return true;
                }
                // Busy mode is entered only when the list model's a() returns false.
                if (!this.getListModel().a()) {
                    this.busyState.k(Boolean.TRUE);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the view is built, because view creation reads it.
        this.contactAdapter = new CallRecordAdapter(1);
        if (!DialerController.active) {
            final PermissionHelper permissionHelper = new PermissionHelper(this);
            String[] strArray = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
            final Object trigger = PermissionHelper.TRIGGER;
            final JustObservable triggerObservable = Observable.just(trigger);
            final androidx.lifecycle.x0 requestFunction = new androidx.lifecycle.x0(permissionHelper, strArray);
            // A second trigger is only emitted when every permission already has a pending request
            int i = 0;
            Observable pending;
            while (true) {
                // The bound 2 matches the length of strArray.
                if (i >= 2) {
                    pending = Observable.just(trigger);
                    break;
                }
                final String permission = strArray[i];
                if (!((PermissionState) permissionHelper.fragmentLazy.get()).pendingRequests.containsKey(permission)) {
                    pending = EmptyObservable.INSTANCE;
                    break;
                }
                i++;
            }
            final ObservableSource[] sources = {triggerObservable, pending};
            final Observable merged = new ArrayObservable(0, sources).flatMap(KotlinHelpers.identity, 2)
                    .flatMap(new androidx.appcompat.widget.y_2(permissionHelper, strArray, 0), Integer.MAX_VALUE);
            // These checks cover the count and skip literals passed to SkipObservable below.
            Preconditions.verifyPositive("count", 2);
            Preconditions.verifyPositive("skip", 2);
            final Observable observable2 = new SkipObservable(merged, 2, 2).flatMap(new FlatMapFunction(2, requestFunction), Integer.MAX_VALUE);
            final Collector collector = new Collector();
            final Subscriber subscriber = new Subscriber(collector);
            observable2.subscribe(subscriber);
            this.subscription = subscriber;
        }
        // This launch runs whether or not the permission chain was set up.
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, new ObserveLifecycleSuspend(this, null), 3);
    }

    public final SoftKeyLayout getContentLayout() {
        final SoftKeyLayout contentLayout = this.contentLayout;
        if (contentLayout == null) {
            KotlinHelpers.throwUninitialized("contentLayout");
            throw null;
        }
        return contentLayout;
    }

    public final androidx.fragment.app.g_2 getListModel() {
        final androidx.fragment.app.g_2 listModel = this.listModel;
        if (listModel == null) {
            KotlinHelpers.throwUninitialized("listModel");
            throw null;
        }
        return listModel;
    }
}
