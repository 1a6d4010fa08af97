/*
 * RecyclerView adapter whose viewType, fixed at construction, picks the row kind for every item.
 * Type 0 binds CallRecord items with a call type icon, 1 binds SimpleContact items as text only,
 * and 2 binds SimpleMessage items with an icon. For these three the same type goes to
 * KindedListAdapter, so diffing casts to the matching class. Every kind inflates the same row
 * layout with density-scaled padding, and the row at selectedPosition gets the selected
 * background.
 */
package calllog;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helpers.KotlinHelpers;

import app.dialer.CallRecord;
import app.dialer.ScreenInfo;
import app.model.CallType;
import app.model.SimpleContact;
import app.model.SimpleMessage;

import com.torrerio.nokiadialer.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import android.view.ViewGroup;

public final class CallRecordAdapter extends BaseRecordAdapter {
    public final int viewType;

    public CallRecordAdapter(int viewType) {
        // Values other than 1 and 2 reach the item callback as 0.
        super(new KindedListAdapter(viewType == 1 ? 1 : viewType == 2 ? 2 : 0));
        this.viewType = viewType;
        if (!(viewType == 1 || viewType == 2)) {
            // Load the call type icons once for the call record list.
            Integer[] iconIds = CallType.ICONS;
            ArrayList list = new ArrayList<>(iconIds.length);
            for (Integer iconId : iconIds) {
                list.add(KotlinHelpers.loadBitmap(iconId.intValue()));
            }
            // iconCache is static, so each construction with such a type rebuilds and replaces it.
            // onBindViewHolder indexes it by CallType ordinal, so ICONS must follow the enum's
            // order.
            CallType.iconCache = CollectionsKt.toList(list);
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch(this.viewType){
            case 0:
                KotlinHelpers.checkParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
                // 30 and 10 are multiplied by ScreenInfo.density and truncated to int; for
                // example, density 2.75 gives 82 and 27.
                int padding = (int)(30 * ScreenInfo.density);
                int padding2 = (int)(10 * ScreenInfo.density);
                view.setPadding(padding, padding2, padding, padding2);
                TextView title = view.findViewById(R.id.tv_text);
                KotlinHelpers.checkExpression(title, "");
                KotlinHelpers.styleText(title, 60);
                // The title gets a density-scaled left padding of its own, inside the row's
                // padding.
                title.setPadding((int)(30 * ScreenInfo.density), 0, 0, 0);
                ImageView icon = view.findViewById(R.id.iv_icon);
                // IconTextViewHolder looks up the text and icon views itself.
                holder = new IconTextViewHolder(view);
                break;
            case 1:
                KotlinHelpers.checkParameter(parent, "parent");
                View view_1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
                int padding_1 = (int)(30 * ScreenInfo.density);
                int padding2_1 = (int)(10 * ScreenInfo.density);
                view_1.setPadding(padding_1, padding2_1, padding_1, padding2_1);
                TextView title_1 = view_1.findViewById(R.id.tv_text);
                KotlinHelpers.checkExpression(title_1, "");
                KotlinHelpers.styleText(title_1, 60);
                title_1.setPadding((int)(30 * ScreenInfo.density), 0, 0, 0);

                // Contact rows use the text-only holder, with no icon.
                holder = new TextViewHolder(view_1);
                break;
            default:
                KotlinHelpers.checkParameter(parent, "parent");
                View view_2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
                int padding_2 = (int)(30 * ScreenInfo.density);
                int padding2_2 = (int)(10 * ScreenInfo.density);
                view_2.setPadding(padding_2, padding2_2, padding_2, padding2_2);
                TextView title_2 = view_2.findViewById(R.id.tv_text);
                KotlinHelpers.checkExpression(title_2, "");
                KotlinHelpers.styleText(title_2, 60);
                title_2.setPadding((int)(30 * ScreenInfo.density), 0, 0, 0);
                ImageView icon_2 = view_2.findViewById(R.id.iv_icon);
                // Message rows use the IconTextViewHolder from app.call2, whose fields are text
                // and icon.
                holder = new app.call2.IconTextViewHolder(view_2);

                break;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(viewType) {
            case 0:
                IconTextViewHolder viewHolder = (IconTextViewHolder) holder;
                CallRecord record = (CallRecord)getCurrentList().get(position);
                // Selection is reapplied on every bind because holders are recycled; the else
                // branch clears a highlight left over from an earlier item.
                if (position == selectedPosition) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_bg_selected);
                    viewHolder.title.setSelected(true);
                } else {
                    viewHolder.title.setSelected(false);
                    viewHolder.itemView.setBackground(null);
                }

                TextView title = viewHolder.title;
                String name;
                String label;
                // A name that is empty or only whitespace falls back to the phone number.
                if (StringsKt.isBlank(record.name)) {
                    label = record.phone;
                } else {
                    name = record.name;
                    label = name;
                }

                title.setText(label);
                viewHolder.title.setTextColor(viewHolder.title.getCurrentTextColor());
                Bitmap typeIcon = (Bitmap) CallType.iconCache.get(record.type.ordinal());
                viewHolder.icon.setImageBitmap(typeIcon);
                final ImageView icon = viewHolder.icon;
                // SRC_IN keeps the bitmap's alpha shape and fills it with the ScreenInfo.seed
                // colour.
                icon.setColorFilter(ScreenInfo.seed, PorterDuff.Mode.SRC_IN);
            break;
            case 1:
                TextViewHolder viewHolder_1 = (TextViewHolder) holder;
                SimpleContact contact = (SimpleContact)getCurrentList().get(position);
                if (position == selectedPosition) {
                    viewHolder_1.itemView.setBackgroundResource(R.drawable.item_bg_selected);
                } else {
                    viewHolder_1.itemView.setBackground(null);
                }

                String text = contact.name + "(" + contact.phone +")";
                // The number in parentheses appears only when rawContactCount exceeds 1; for
                // example, 2 raw contacts show as Name(555).
                viewHolder_1.title.setText(contact.rawContactCount > 1 ? text : contact.name);
                viewHolder_1.title.setTextColor(viewHolder_1.title.getCurrentTextColor());
                break;
            default:
                app.call2.IconTextViewHolder viewHolder_2 = (app.call2.IconTextViewHolder) holder;
                SimpleMessage message = (SimpleMessage) getCurrentList().get(position);
                if (position == selectedPosition) {
                    viewHolder_2.itemView.setBackgroundResource(R.drawable.item_bg_selected);
                } else {
                    viewHolder_2.itemView.setBackground(null);
                }

                viewHolder_2.text.setText(message.address);
                viewHolder_2.text.setTextColor(viewHolder_2.text.getCurrentTextColor());
                // message.type indexes CallType.values(), so it must be a valid ordinal or the
                // lookup throws.
                Bitmap iconBitmap = CallType.values()[message.type].getIcon();
                viewHolder_2.icon.setImageBitmap(iconBitmap);
                // A type 1 message with read 0 swaps in the unread drawable over the bitmap just
                // set, and the tint below still applies to it.
                if (message.type == 1 && message.read == 0) {
                    viewHolder_2.icon.setImageResource(R.drawable.sms_unread);
                }

                viewHolder_2.icon.setColorFilter(ScreenInfo.seed, PorterDuff.Mode.SRC_IN);
        }


    }
}
