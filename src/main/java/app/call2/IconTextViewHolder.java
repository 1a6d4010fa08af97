/*
 * Holds the text and icon children of a RecyclerView row so the adapter can fill them without
 * searching the layout again.
 */
package app.call2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.nokiadialer.R;
import helpers.KotlinHelpers;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class IconTextViewHolder extends ViewHolder {

    public final TextView text;
    public final ImageView icon;

    public IconTextViewHolder(View layout) {
        super(layout);
        View view = layout.findViewById(R.id.tv_text);
        KotlinHelpers.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tv_text)");
        this.text = (TextView) view;
        // Unlike text, this lookup is not checked, so icon is null when the layout has no
        // R.id.iv_icon view.
        this.icon = (ImageView) layout.findViewById(R.id.iv_icon);
    }
}
