/*
 * Shows the contacts from DialerController.contacts in a RecyclerView wrapped in a SoftKeyLayout,
 * with the soft keys handled in onKey. onCreate creates the adapter, asks for the contact
 * permissions unless DialerController.active is set, and starts FragmentStartupSuspend each time
 * the fragment is started. onCreateView builds the views around that adapter, and onViewCreated
 * joins the adapter, the RecyclerView and the contacts flow in the list model. onKey reads
 * busyState as a mode flag that changes what each key does. The order is required, because each
 * step throws if a field set by an earlier step is still null.
 */
package app.call2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.RepeatOnLifecycleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppContext;
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.ime.ActionListener;
import app.model.SimpleContact;
import calllog.CallRecordAdapter;
import helpers.KotlinHelpers;
import app.input.KeyHandler;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ContactListFragment extends Fragment implements KeyHandler {
    public static final int emptyIndex = 0;
    public SoftKeyLayout contentLayout;
    public RecyclerView recyclerView;
    public CallRecordAdapter contactAdapter;
    public View rootLayout;
    public CallDetailView emptyView;
    public androidx.fragment.app.g_2 listModel;
    /**
     * Starts false; the menu key sets it to true and the call key sets it back to false, and every
     * key branch in onKey reads it.
     */
    public final MutableStateFlow<Boolean> busyState = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
    /**
     * Holds the DialerController.contacts flow object itself; it is the source given to the list
     * model in onViewCreated.
     */
    public final MutableStateFlow contactsState = DialerController.contacts;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        final var context = this.requireContext();
        // A FrameLayout stacks the list and the empty view in the same space, so either one can be
        // shown there.
        final ViewGroup frameLayout = new FrameLayout(context);

        final var ll = new LinearLayout(context);
        this.rootLayout = ll;
        ll.setOrientation(LinearLayout.VERTICAL);

        final var recyclerView = new RecyclerView(context, null);
        this.recyclerView = recyclerView;
        // Keeps up to 100 off-screen item views bound instead of sending them to the recycled
        // pool, so scrolling back over them needs no rebinding.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter comes from onCreate; this throws if onCreateView somehow runs before it.
        final CallRecordAdapter contactAdapter = this.contactAdapter;
        if (contactAdapter == null) {
            KotlinHelpers.throwUninitialized("contactAdapter");
            throw null;
        }
        recyclerView.setAdapter(contactAdapter);
        // Width -1 is MATCH_PARENT; a height of 0 with weight 1 lets the list take whatever height
        // the LinearLayout has left.
        ll.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        frameLayout.addView(ll);

        final var emptyView = new CallDetailView(context);
        this.emptyView = emptyView;
        // Starts hidden, so the list is what shows first.
        emptyView.setVisibility(View.GONE);
        frameLayout.addView(emptyView);

        // The SoftKeyLayout is both returned as the fragment's root view and kept for
        // getContentLayout.
        return this.contentLayout = new SoftKeyLayout(context, frameLayout, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        final LifecycleCoroutineScope scope = KotlinHelpers.getLifecycleScope(this);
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
        // Built here rather than in onCreate because it needs the RecyclerView, which only exists
        // once onCreateView has run; the scope passed in is the fragment's lifecycle scope.
        this.listModel = new androidx.fragment.app.g_2(contactsState, scope, contactAdapter, recyclerView);
    }

    @Override
    public final boolean onKey(final KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        switch (key) {
            case key_call:
                // Call first leaves busy mode if it is on. Only when busy mode is already off does
                // it launch RefreshStateContinuation, which switches the dialer to the screen held
                // in keypadState.
                if (this.busyState.getValue()) {
                    this.busyState.setValue(Boolean.FALSE);
                    return true;
                }
                KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, new RefreshStateContinuation(null), 3);
                return true;
            case key_up:
                if (!this.busyState.getValue()) {
                    this.getListModel().g();
                    return true;
                }
                // In busy mode, up opens an action menu offering send SMS and delete, starting at
                // index 0, with an ActionListener made from 2 and this fragment.
                DialerController.showActions(new DialerAction[]{DialerAction.send_sms, DialerAction.delete}, 0, new ActionListener(2, this));
                return true;
            case key_down:
                if (!this.busyState.getValue()) {
                    // Down is consumed in busy mode too, where it does nothing.
                    this.getListModel().d();
                }
                return true;
            case key_menu:
                if (this.busyState.getValue()) {
                    // In busy mode, menu dials the phone of the SimpleContact the list model
                    // returns and sets the selection state to the contacts screen; when that
                    // contact is null it does nothing but still consumes the key.
                    SimpleContact item1 = (SimpleContact) this.getListModel().b();
                    if (item1 != null) {
                        KotlinHelpers.dial(AppContext.get(), item1.phone);
                        DialerController.selectionState.setValue(MainScreen.contacts);
                    }
                    return true;
                }
                // Outside busy mode, menu turns busy mode on unless the list model's a() returns
                // true.
                if (!this.getListModel().a()) {
                    this.busyState.setValue(Boolean.TRUE);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because onCreateView throws if it is missing.
        this.contactAdapter = new CallRecordAdapter(1);
        if (!DialerController.active) {
            String[] strArray = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
            // Both permissions are requested together; the callback gets true only if the result
            // map is non-empty and no permission in it was refused, so a partial grant counts as
            // false.
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), m -> new PermissionGrantedCallback().onResult(!m.isEmpty() && !m.containsValue(Boolean.FALSE))).launch(strArray);
        }
        // repeatOnLifecycle runs FragmentStartupSuspend each time the fragment reaches STARTED and
        // cancels it when the fragment stops, so that work restarts on every return to the started
        // state.
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, (s, c) -> RepeatOnLifecycleKt.repeatOnLifecycle(this, Lifecycle.State.STARTED, new FragmentStartupSuspend(this, null), c), 3);
    }

    /**
     * Throws until onCreateView has stored the layout.
     */
    public final SoftKeyLayout getContentLayout() {
        final SoftKeyLayout contentLayout = this.contentLayout;
        if (contentLayout == null) {
            KotlinHelpers.throwUninitialized("contentLayout");
            throw null;
        }
        return contentLayout;
    }

    public final String o(int id) {
        return getString(id);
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
