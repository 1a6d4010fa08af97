/*
 * Keeps a selected position over the records that adapter g currently shows, lets callers move it
 * one step at a time, and reads the record under it. The position i starts at 0 and is a state
 * flow, so f can watch it while e watches the source list. Both hand each value to a
 * ListCollector, and because state flows never complete, both suspend until their coroutine is
 * cancelled.
 */
package androidx.fragment.app;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dialer.ListCollector;
import calllog.BaseRecordAdapter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The list model of a record screen: the shown records, their adapter and the selected position.
 */
public final class g_2 {
    public final MutableStateFlow<? extends List> source;
    public final CoroutineScope scope;
    public final BaseRecordAdapter g;
    public final RecyclerView h;
    public final MutableStateFlow<Integer> i = StateFlowKt.MutableStateFlow(0);

    public g_2(MutableStateFlow<? extends List> source, CoroutineScope scope, BaseRecordAdapter adapter, RecyclerView recyclerView) {
        this.source = source;
        this.scope = scope;
        this.g = adapter;
        this.h = recyclerView;
    }

    public final boolean a() {
        return g.getCurrentList().isEmpty();
    }

    public final Object b() {
        List<Object> list = g.getCurrentList();
        int position = i.getValue();
        // Bounds are checked on every read because the list can change while i stays put. With no
        // records, or with 2 records and i at 2, the result is null.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public final Object getSelectedItem() {
        return b();
    }

    public final void g() {
        if (i.getValue() > 0) {
            i.setValue(i.getValue() - 1);
        }
    }

    public final void d() {
        // On an empty list the limit is -1, so i never rises; with 3 records it stops at 2.
        if (i.getValue() < g.getCurrentList().size() - 1) {
            i.setValue(i.getValue() + 1);
        }
    }

    public final Object e(Continuation continuation) {
        return source.collect(new ListCollector(this, 1), continuation);
    }

    public final Object f(Continuation continuation) {
        return i.collect(new ListCollector(this, 0), continuation);
    }
}
