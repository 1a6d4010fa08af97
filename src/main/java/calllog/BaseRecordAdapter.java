package calllog;

import androidx.fragment.app.o_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import recycler.AdapterListListener;
import recycler.DifferConfig;
import recycler.DifferConfigBuilder;
import recycler.ItemAdapter;
import recycler.ListDiffer;

public abstract class BaseRecordAdapter extends ItemAdapter {
    public final ListDiffer differ;
    /**
     * Starts at 0, so the first row shows as selected until this changes.
     */
    public int selectedPosition;

    public BaseRecordAdapter(KindedListAdapter adapter) {
        AdapterListListener changedCallback = new AdapterListListener(this);
        Object mainExecutor = ListDiffer.mainThreadExecutor;
        o_2 listUpdateCallback = new o_2(this);
        DifferConfigBuilder configuration = new DifferConfigBuilder(adapter);
        // Without an executor the diffing runs on a shared two-thread pool.
        if (configuration.executor == null) {
            // The lock plus the inner null check makes every adapter share one pool instead of
            // each creating its own.
            synchronized (DifferConfigBuilder.executorLock) {
                if (DifferConfigBuilder.sharedExecutor == null) {
                    DifferConfigBuilder.sharedExecutor = Executors.newFixedThreadPool(2);
                }
            }
            configuration.executor = DifferConfigBuilder.sharedExecutor;
        }
        Executor executor = configuration.executor;
        DifferConfig config = new DifferConfig(executor, adapter);
        this.differ = new ListDiffer(listUpdateCallback, config);
        // The listener is added only after the differ exists, so it receives every later list
        // change.
        this.differ.listeners.add(changedCallback);
    }

    @Override
    public final int getItemCount() {
        return this.differ.currentList.size();
    }
}
