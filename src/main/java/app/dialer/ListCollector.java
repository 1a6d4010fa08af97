package app.dialer;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import calllog.BaseRecordAdapter;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import helpers.KotlinHelpers;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

/**
 * Collects either a selected position (kind 0) or a new record list (any other kind) into the
 * owner's adapter.
 */
public final class ListCollector implements FlowCollector {

    public final int kind;
    public final androidx.fragment.app.g_2 owner;

    public ListCollector(androidx.fragment.app.g_2 t, int kind) {
        this.kind = kind;
        owner = t;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;

        androidx.fragment.app.g_2 owner = this.owner;
        int kind = this.kind;
        switch (kind) {
            case 0 /* select */: {
                int position = ((Number) obj).intValue();
                String msg = "select " + position;
                KotlinHelpers.checkNotNullParameter(msg, "msg");
                Log.d("wolf", msg);
                // 更新控件状态
                ((RecyclerView) owner.h).scrollToPosition(position);

                BaseRecordAdapter adapter = (BaseRecordAdapter) owner.g;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                return unit;
            }
            default: {
                List list = (List)obj;
                // Measured against the list still displayed, before it is replaced. It is negative
                // when the list shrinks.
                int added = list.size() - owner.g.getCurrentList().size();
                int size2 = list.size();
                int zero = 0;
                boolean fresh = added == size2;

                BaseRecordAdapter adapter = owner.g;

                List oldList = adapter.getCurrentList();
                // Resubmitting the same instance does nothing. The first list is inserted whole,
                // without diffing. Rows are redrawn once the diff lands, so the highlight follows
                // the selection.
                if (list != oldList) {
                    adapter.submitList(list, adapter::notifyDataSetChanged);
                }

                if (!list.isEmpty()) {
                    Object mutableStateFlow = owner.i;
                    // keep the previous selection shifted by the number of new items
                    int pick = !fresh ? ((Number) ((MutableStateFlow) mutableStateFlow).getValue()).intValue() + added : zero;
                    // If nothing was shown before, the selection resets to 0. Otherwise it moves
                    // by the number of added items: showing 5, receiving 7, with 2 selected, gives
                    // 4.
                    MutableStateFlow selection = (MutableStateFlow) mutableStateFlow;
                    // Clamped to the list, so a list that shrinks at the front keeps a valid index.
                    int coerced = RangesKt.coerceIn(pick, 0, list.size() - 1);
                    selection.setValue(coerced);
                }
                return unit;
            }
        }
    }
}
