/*
 * DiffUtil item callback whose viewType picks the item class for comparisons: 0 is CallRecord, 1
 * is SimpleContact, and any other value is SimpleMessage. Items are the same when their ids match,
 * and their contents are the same when equals holds.
 */
package calllog;

import androidx.recyclerview.widget.DiffUtil;

import app.dialer.CallRecord;
import app.model.SimpleContact;
import app.model.SimpleMessage;

public final class KindedListAdapter extends DiffUtil.ItemCallback<Object> {
    public final int viewType;

    public KindedListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (viewType) {
            case 0:
                // The casts assume every item matches the viewType; a mismatched list throws
                // ClassCastException.
                return ((CallRecord) oldItem).id == ((CallRecord) newItem).id;
            case 1:
                return ((SimpleContact) oldItem).id == ((SimpleContact) newItem).id;
            default:
                return ((SimpleMessage) oldItem).id == ((SimpleMessage) newItem).id;
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // A contact row shows its number only while the contact has several, so the count counts too.
        return oldItem.equals(newItem) && (viewType != 1
                || ((SimpleContact) oldItem).rawContactCount == ((SimpleContact) newItem).rawContactCount);
    }
}
