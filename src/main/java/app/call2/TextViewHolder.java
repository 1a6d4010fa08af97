/*
 * Caches the single text child of a RecyclerView row; the child is checked for presence and given
 * size 60 through setTextSizeSp when the holder is built.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.torrerio.nokiadialer.R;
import helpers.KotlinHelpers;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder extends ViewHolder {

    public final TextView text;

    public TextViewHolder(View layout) {
        super(layout);
        TextView view = (TextView) layout.findViewById(R.id.tv_text);
        KotlinHelpers.checkExpressionValueIsNotNull(view, "");
        KotlinHelpers.setTextSizeSp(view, 60);
        this.text = view;
    }
}
