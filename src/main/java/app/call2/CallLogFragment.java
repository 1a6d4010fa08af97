/*
 * Shows the call log as a list inside a SoftKeyLayout and maps soft-key presses to list actions.
 * onCreate builds the adapter. While DialerController.ready is false, it also watches the call-log
 * provider and starts CallLogLoader on the IO dispatcher. It then reruns LaunchLoadersContinuation
 * each time the fragment reaches STARTED. onCreateView builds the views, and onViewCreated joins
 * recordsFlow, the lifecycle scope, the adapter and the list into listModel, which onKey then
 * drives. busyFlow is a two-state mode flag that changes what most keys do.
 */
package app.call2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.RepeatOnLifecycleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppContext;
import app.callbacks.MainScreen;
import app.dialer.CallLogLoaderKt;
import app.dialer.CallRecord;
import app.dialer.DialerController;
import app.dialer.ProviderChangeObserver;
import app.flow.emitter.KeyCode;
import app.ime.ActionListener;
import app.input.KeyHandler;
import helpers.KotlinHelpers;
import calllog.CallRecordAdapter;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.torrerio.nokiadialer.App;

public final class CallLogFragment extends Fragment implements KeyHandler {
    public CallLogFragment() {
    }

    /**
     * Created in onCreate with argument 0. Both onCreateView and onViewCreated throw if it is
     * still null, so onCreate has to run first.
     */
    public CallRecordAdapter recordAdapter;
    /**
     * The shared DialerController.callLogs flow, so every instance of this fragment reads the same
     * records.
     */
    public final MutableStateFlow recordsFlow = DialerController.callLogs;
    /**
     * Set only in onViewCreated. getListModel throws before then, so any onKey branch that reaches
     * the list needs the view to exist.
     */
    public androidx.fragment.app.g_2 listModel;
    public View layout;
    public RecyclerView recyclerView;
    public CallLogItemView emptyView;
    public SoftKeyLayout contentLayout;
    /**
     * Starts false. Ordinal 15 sets it true when a() returns false, and ordinal 12 sets it back to
     * false when a() returns false. Ordinals 12, 13 and 15 each take a different branch while it
     * is true.
     */
    public final MutableStateFlow<Boolean> busyFlow = KotlinHelpers.mutableStateFlow(Boolean.FALSE);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context ctx = requireContext();
        // The FrameLayout stacks the list and emptyView in the same area, and the later-added
        // emptyView draws on top when it is visible.
        FrameLayout  stackLayout = new FrameLayout(ctx);
        LinearLayout linearLayout = new LinearLayout(ctx);
        this.layout = (View)linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RecyclerView rcView = new RecyclerView(ctx, null);
        this.recyclerView = rcView;
        // Tells RecyclerView that adapter changes never change its own size, so item updates do
        // not trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        // Keeps up to 100 off-screen item views ready before they go back to the shared pool.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // recordAdapter is created in onCreate, so onCreate must run before this method or the helper throws.
        if (recordAdapter == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("recordAdapter");
        }
        recyclerView.setAdapter(recordAdapter);

        // Height 0 with weight 1.0 gives the list all the vertical space of the LinearLayout.
        linearLayout.addView(rcView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        stackLayout.addView(linearLayout);
        CallLogItemView emptyView = new CallLogItemView(ctx);
        this.emptyView = emptyView;
        // Starts GONE, so it takes no space and only the list shows.
        this.emptyView.setVisibility(View.GONE);
        stackLayout.addView(emptyView);


        // The false is handleInputMethod, which SoftKeyLayout negates before setting its soft-key
        // row's visibility. getContentLayout returns this view.
        contentLayout = new SoftKeyLayout(ctx, stackLayout, false);
        return contentLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        // The adapter and list passed with this scope must already exist, which holds when
        // onCreate and onCreateView have run in that order.
        LifecycleCoroutineScope scope = KotlinHelpers.lifecycleScope(this);
        if (recordAdapter == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("recordAdapter");
        }
        if (recyclerView == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("recyclerView");
        }
        listModel = new androidx.fragment.app.g_2(recordsFlow, scope, recordAdapter, recyclerView);
    }

    @Override
    public final boolean onKey(KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        // cases are KeyCode ordinals
        switch (key.ordinal()) {
            // Ordinal 12: while busy, the key clears busy only if a() returns false, and it is
            // consumed either way. When not busy, it calls switchState with the current
            // DialerController.fragmentState value.
            case 12:
                if (busyFlow.getValue()) {
                    if (!getListModel().a()) {
                        busyFlow.setValue(false);
                    }
                    return true;
                }
                DialerController.switchState(DialerController.fragmentState.getValue());
                return true;
            // Ordinal 13: when not busy it calls g() on the list model. When busy it opens the
            // send_sms and delete actions with an ActionListener built from 3 and this fragment.
            case 13:
                if (!busyFlow.getValue()) {
                    getListModel().g();
                    return true;
                }
                DialerController.showActions(
                        new DialerAction[]{DialerAction.send_sms, DialerAction.delete}, 0,
                        new ActionListener(3, this));
                return true;
            // Ordinal 14 calls d() only when not busy, but the key is consumed in both cases.
            case 14:
                if (!busyFlow.getValue()) {
                    getListModel().d();
                }
                return true;
            // Ordinal 15: when busy, it dials the phone of the record b() returns and sets
            // selectionState to call_record; a null record does nothing. When not busy and a()
            // returns false, it enters busy mode.
            case 15:
                if (busyFlow.getValue()) {
                    CallRecord record = (CallRecord) getListModel().b();
                    if (record != null) {
                        App app = App.instance;
                        KotlinHelpers.dial(AppContext.getContext(), record.phone);
                        DialerController.selectionState.setValue(MainScreen.call_record);
                    }
                    return true;
                } else if (!getListModel().a()) {
                    busyFlow.setValue(true);
                }
                return true;
            // Unknown keys return false so the caller can handle them.
            default:
                return false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        recordAdapter = new CallRecordAdapter(0);
        // Runs only while DialerController.ready is false. The observer covers
        // CallLog.Calls.CONTENT_URI and its descendants (the true flag) and posts to
        // DialerController.handler. The loader runs in GlobalScope, so it is not tied to this
        // fragment's lifecycle.
        if (!DialerController.ready) {
            ContentResolver contentResolver = DialerController.app.getContentResolver();
            Uri uri = CallLog.Calls.CONTENT_URI;
            Handler handler = DialerController.handler;
            contentResolver.registerContentObserver(uri, true, new ProviderChangeObserver(0, handler));
            KotlinHelpers.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0,
                    (s, c) -> CallLogLoaderKt.CallLogLoader(c), 2);
        }

        // repeatOnLifecycle starts LaunchLoadersContinuation each time the fragment reaches
        // STARTED and cancels it when the fragment drops below STARTED. The outer launch in
        // lifecycleScope ends the whole loop on destroy.
        KotlinHelpers.launch(KotlinHelpers.lifecycleScope(this), null, 0, (s, c) -> RepeatOnLifecycleKt.repeatOnLifecycle(this, Lifecycle.State.STARTED, new LaunchLoadersContinuation(this, null), c), 3);
    }

    public static final int initialIndex = 0;

    /**
     * Throws until onCreateView has stored the layout.
     */
    public final SoftKeyLayout getContentLayout() {
        SoftKeyLayout value = contentLayout;
        if (value == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("contentLayout");
        }

        return value;
    }

    /**
     * Passes the id to Fragment.getString, which needs the fragment attached to a context.
     */
    public final String o(int id) {
        return getString(id);
    }

    /**
     * Throws until onViewCreated has set listModel, so it guards every list call in onKey.
     */
    public final androidx.fragment.app.g_2 getListModel() {
        androidx.fragment.app.g_2 value = listModel;
        if (value == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("listModel");
        }

        return value;
    }
}
