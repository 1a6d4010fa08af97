/*
 * Shows one box of SMS messages, chosen by the "sms_box_type" argument, in a RecyclerView inside a
 * SoftKeyLayout. onCreate makes sure DialerController is observing, stores the box, and starts
 * StartSyncContinuation each time the fragment is started. That coroutine fills smsState with the
 * matching messages. The list model built in onViewCreated joins smsState to the adapter and the
 * RecyclerView made in onCreateView, and getListModel throws until then.
 */
package app.call2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.RepeatOnLifecycleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.nokiadialer.ui.PhoneFragment;

import java.util.ArrayList;
import java.util.Collection;

import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.model.SimpleMessage;
import calllog.BaseRecordAdapter;
import calllog.CallRecordAdapter;
import helpers.KotlinHelpers;
import app.input.KeyHandler;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * SMS list. Up and down move the selection, menu opens the selected message, and call acts on the
 * phone fragment's stack, popping this list.
 */
public final class SmsListFragment extends Fragment implements KeyHandler {
    public RecyclerView recyclerView;
    public CallRecordAdapter smsAdapter;
    public androidx.fragment.app.g_2 listModel;
    /**
     * Starts as an empty list and is replaced by a new filtered list on each message update; this
     * fragment owns it, apart from the shared message flow.
     */
    public final MutableStateFlow smsState = KotlinHelpers.mutableStateFlow(new ArrayList());
    /**
     * Stays 0 when no arguments are given, and Bundle.getInt also returns 0 for a missing key; in
     * either case only messages of type 0 pass the filter.
     */
    public int box;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        final var context = requireContext();
        final var rv = new RecyclerView(context, null);
        this.recyclerView = rv;
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Created here rather than in onCreate, so smsAdapter stays null until the view exists,
        // and the menu key throws if pressed before that.
        final var adapter = new CallRecordAdapter(2);
        this.smsAdapter = adapter;
        rv.setAdapter(adapter);
        return new SoftKeyLayout(context, rv, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        final LifecycleCoroutineScope scope = KotlinHelpers.getLifecycleScope(this);
        final CallRecordAdapter smsAdapter = this.smsAdapter;
        if (smsAdapter == null) {
            KotlinHelpers.throwUninitialized("smsAdapter");
            throw null;
        }
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            KotlinHelpers.throwUninitialized("recyclerView");
            throw null;
        }
        // Needs both the adapter and the RecyclerView from onCreateView, so it can only be built
        // once the view exists.
        this.listModel = new androidx.fragment.app.g_2(smsState, scope, smsAdapter, recyclerView);
    }

    @Override
    public final boolean onKey(final KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        if (key == KeyCode.key_up) {
            this.getListModel().g();
            return true;
        }
        if (key == KeyCode.key_down) {
            this.getListModel().d();
            return true;
        }
        if (key == KeyCode.key_menu) {
            final BaseRecordAdapter adapter = this.smsAdapter;
            if (adapter == null) {
                KotlinHelpers.throwUninitialized("smsAdapter");
                throw null;
            }
            final Collection currentList = adapter.getCurrentList();
            KotlinHelpers.checkNotNullExpressionValue(currentList, "smsAdapter.currentList");
            // The empty check comes first, so menu on an empty box consumes the key and opens
            // nothing.
            if (!currentList.isEmpty()) {
                SimpleMessage item = (SimpleMessage) this.getListModel().b();
                if (item != null) {
                    final Fragment detail = new SmsDetailFragment();
                    final Bundle data = new Bundle();
                    // The whole message is passed as a Parcelable under "sms" for the detail
                    // fragment to read.
                    data.putParcelable("sms", item);
                    detail.setArguments(data);
                    DialerController.showFragment(detail);
                }
            }
            return true;
        }
        if (key == KeyCode.key_call) {
            // If the reference yields no fragment, the key is still consumed and nothing happens.
            final PhoneFragment fragment = (PhoneFragment) DialerController.fragmentRef.get();
            if (fragment != null) {
                ((androidx.fragment.app.FragmentManager) fragment.stack().lazyFragmentManager.getValue()).popBackStack();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observation state lives in DialerController's static fields; this starts it only when
        // the observing flag says it is off.
        if (!DialerController.observing) {
            DialerController.startObserving();
        }
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Read before the sync coroutine is launched, because that coroutine's filter compares
            // each message's type with box.
            box = arguments.getInt("sms_box_type");
        }

        // repeatOnLifecycle restarts StartSyncContinuation every time the fragment reaches STARTED
        // and cancels it, with its children, when the fragment stops, so the message collection
        // runs only while the fragment is started.
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0, (s, c) -> RepeatOnLifecycleKt.repeatOnLifecycle(this, Lifecycle.State.STARTED, new StartSyncContinuation(this, null), c), 3);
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
