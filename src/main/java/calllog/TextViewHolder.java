/*
 * Row holder for text-only rows that finds the tv_text view once at construction and keeps it as
 * title, so binding can set text without a new lookup.
 */
package calllog;

import android.view.View;
import android.widget.TextView;

import helpers.KotlinHelpers;

import com.torrerio.nokiadialer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public TextViewHolder(View view) {
        super(view);
        View textView = view.findViewById(R.id.tv_text);
        KotlinHelpers.checkExpression(textView, "itemView.findViewById(R.id.tv_text)");
        this.title = (TextView)textView;
    }

}
