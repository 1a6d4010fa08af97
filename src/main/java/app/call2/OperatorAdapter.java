/*
 * One RecyclerView adapter serves three kinds of list, chosen by the constructor and recorded in
 * kind: 0 for a list of ActionItem, 1 for a DialerAction array and 2 for an SmsFolder array. Each
 * callback switches on kind to cast actions and to pick the holder type, and every row inflates
 * the same item layout. The row at selectedIndex gets the selected background and all other rows
 * get none.
 */
package app.call2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.nokiadialer.R;

import java.util.ArrayList;

public final class OperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as Object because its real type depends on kind; the casts in each callback must match
     * the constructor that set it.
     */
    public final Object actions;
    public int selectedIndex;
    public int kind;

    /**
     * Shortcut for SmsFolder arrays that starts with row 0 selected.
     */
    public OperatorAdapter(SmsFolder[] actions) {
        this(actions, 0);
    }

    public OperatorAdapter(DialerAction[] actions, int selectedIndex) {
        this.kind = 1;
        this.actions = actions;
        this.selectedIndex = selectedIndex;
    }

    public OperatorAdapter(SmsFolder[] actions, int selectedIndex) {
        this.kind = 2;
        helpers.KotlinHelpers.checkParameter(actions, "actions");
        this.actions = actions;
        this.selectedIndex = selectedIndex;
    }

    public OperatorAdapter(ArrayList actions, int selectedIndex) {
        this.kind = 0;
        helpers.KotlinHelpers.checkParameter(actions, "actions");
        this.actions = actions;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getItemCount() {
        // kind 2 is handled by the default branches here and in the other callbacks.
        switch (this.kind) {
            case 0:
                return ((java.util.List) this.actions).size();
            case 1:
                return ((DialerAction[]) this.actions).length;
            default:
                return ((SmsFolder[]) this.actions).length;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        switch (this.kind) {
            case 0: {
                TextItemHolder holder = (TextItemHolder) viewHolder;
                String name = ((ActionItem) ((java.util.List) this.actions).get(index)).name;
                holder.textView.setText(name);
                View itemView = holder.itemView;
                // Setting the background to null on unselected rows matters because recycled
                // holders may still carry the selected drawable from an earlier row.
                itemView.setBackground(this.selectedIndex == index ? itemView.getContext().getDrawable(R.drawable.item_bg_selected) : null);
                return;
            }
            case 1: {
                TextViewHolder holder = (TextViewHolder) viewHolder;
                DialerAction item = ((DialerAction[]) this.actions)[index];
                // The label is read from DialerAction.labels at the item's ordinal, so that list
                // needs one string per constant, in declaration order.
                ArrayList messages = DialerAction.labels;
                String message = (String) messages.get(item.ordinal());
                helpers.KotlinHelpers.checkExpression(message, "str_res[ordinal]");
                android.widget.TextView textView = holder.text;
                textView.setText(message);
                View itemView = holder.itemView;
                itemView.setBackground(this.selectedIndex == index ? itemView.getContext().getDrawable(R.drawable.item_bg_selected) : null);
                return;
            }
            default: {
                SmsViewHolder holder = (SmsViewHolder) viewHolder;
                SmsFolder item = ((SmsFolder[]) this.actions)[index];
                ArrayList strings = SmsFolder.labels;
                String message = (String) strings.get(item.ordinal());
                helpers.KotlinHelpers.checkExpression(message, "str_res[ordinal]");
                android.widget.TextView textView = holder.textView;
                textView.setText(message);
                View itemView = holder.itemView;
                itemView.setBackground(this.selectedIndex == index ? itemView.getContext().getDrawable(R.drawable.item_bg_selected) : null);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0: {
                helpers.KotlinHelpers.checkParameter(parent, "parent");
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator, parent, false);
                // Adds 10 dp of top and bottom padding to each row; at density 3.0 that is 30 px
                // each.
                int padding = (int) (10 * app.dialer.ScreenInfo.density);
                view.setPadding(0, padding, 0, padding);
                return new TextItemHolder(view);
            }
            case 1: {
                helpers.KotlinHelpers.checkParameter(parent, "parent");
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator, parent, false);
                int padding = (int) (10 * app.dialer.ScreenInfo.density);
                view.setPadding(0, padding, 0, padding);
                return new TextViewHolder(view);
            }
            default: {
                helpers.KotlinHelpers.checkParameter(parent, "parent");
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator, parent, false);
                int padding = (int) (10 * app.dialer.ScreenInfo.density);
                view.setPadding(0, padding, 0, padding);
                return new SmsViewHolder(view);
            }
        }
    }

    /**
     * Every kind stores the index and calls notifyDataSetChanged, which rebinds the visible rows
     * so the old row loses the highlight and the new row gains it.
     */
    public final void setSelectedIndex(int index) {
        switch (this.kind) {
            case 0:
                this.selectedIndex = index;
                notifyDataSetChanged();
                return;
            case 1:
                this.selectedIndex = index;
                notifyDataSetChanged();
                return;
            default:
                this.selectedIndex = index;
                notifyDataSetChanged();
                return;
        }
    }
}
