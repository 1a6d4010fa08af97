/*
 * Holds a row's tv_text TextView, found once when the holder is built and sized through
 * setScaledTextSize with 60. Its lookup is checked non-null at that point.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.torrerio.nokiadialer.R;

import helpers.KotlinHelpers;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SmsViewHolder extends ViewHolder {
    public final TextView textView;

    public SmsViewHolder(View itemView) {
        super(itemView);
        TextView view = (TextView) itemView.findViewById(R.id.tv_text);
        KotlinHelpers.checkNotNullExpressionValue(view, "");
        KotlinHelpers.setScaledTextSize(view, 60);
        this.textView = view;
    }
}
