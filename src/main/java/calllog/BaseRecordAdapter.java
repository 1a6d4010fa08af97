/*
 * Abstract ListAdapter base that adds a selectedPosition index and passes the given item callback
 * on to ListAdapter for diffing.
 */
package calllog;

import androidx.recyclerview.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecordAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public int selectedPosition;

    public BaseRecordAdapter(KindedListAdapter adapter) {
        super(adapter);
    }
}
