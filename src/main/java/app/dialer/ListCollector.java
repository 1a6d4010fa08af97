package app.dialer;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import calllog.BaseRecordAdapter;

import kotlin.coroutines.Continuation;

import diff.DiffRunnable;
import diff.ListDiffer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.i0_2;

import helpers.KotlinHelpers;
import util.result.UnitResult;

/**
 * Collects either a selected position (kind 0) or a new record list (any other kind) into the
 * owner's adapter.
 */
public final class ListCollector implements kotlinx.coroutines.flow.f_2 {

    public final int kind;
    public final androidx.fragment.app.g_2 owner;

    public ListCollector(androidx.fragment.app.g_2 t, int kind) {
        this.kind = kind;
        owner = t;
    }

    @Override
    public final Object e(Object obj, Continuation continuation) {
        UnitResult unit = UnitResult.INSTANCE;

        androidx.fragment.app.g_2 owner = this.owner;
        int kind = this.kind;
        switch (kind) {
            case 0 /* select */: {
                int position = ((Number) obj).intValue();
                String msg = "select " + position;
                KotlinHelpers.checkNotNullParameter(msg, "msg");
                Log.d("wolf", msg);
                // 更新控件状态
                ((RecyclerView) owner.h).c0(position);

                BaseRecordAdapter adapter = (BaseRecordAdapter) owner.g;
                adapter.selectedPosition = position;
                adapter.e.b();

                return unit;
            }
            default: {
                List list = (List)obj;
                // Measured against the list still displayed, before it is replaced. It is negative
                // when the list shrinks.
                int added = list.size() - ((BaseRecordAdapter)owner.g).differ.readOnlyList.size();
                int size2 = list.size();
                int zero = 0;
                boolean fresh = added == size2;

                ListDiffer differ = ((BaseRecordAdapter)owner.g).differ;
                // Every submission gets a fresh generation, which is handed to the background diff
                // run.
                int generation = ++differ.maxGeneration;

                List oldList = differ.currentList;
                // Resubmitting the same instance does nothing. The first list is inserted whole,
                // without diffing.
                if (list != oldList) {
                    if (oldList == null) {
                        differ.currentList = list;
                        differ.readOnlyList = Collections.unmodifiableList(list);
                        int newSize = list.size();
                        differ.updateCallback.onInserted(0, newSize);
                        differ.onListChanged(null);
                    } else {
                        ((Executor)differ.config.backgroundExecutor).execute(new DiffRunnable(differ, oldList, list, generation));
                    }
                }

                if (!list.isEmpty()) {
                    Object mutableStateFlow = owner.i;
                    // keep the previous selection shifted by the number of new items
                    int pick = !fresh ? ((Number) ((i0_2) mutableStateFlow).j()).intValue() + added : zero;
                    // If nothing was shown before, the selection resets to 0. Otherwise it moves
                    // by the number of added items: showing 5, receiving 7, with 2 selected, gives
                    // 4.
                    i0_2 selection = (i0_2) mutableStateFlow;
                    // Only the upper bound is clamped, to the last index.
                    int coerced = KotlinHelpers.coerceAtMost(pick, list.size() - 1);
                    selection.e(new Integer(coerced), continuation);
                }
                return unit;
            }
        }
    }
}
