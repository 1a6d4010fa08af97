/*
 * Holds a RecyclerView row's TextView, found by R.id.tv_text and given text size 60 once when the
 * holder is built, so binding code can set text without another lookup.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.torrerio.nokiadialer.R;

import helpers.KotlinHelpers;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextItemHolder extends ViewHolder {
    public final TextView textView;

    public TextItemHolder(View itemView) {
        super(itemView);


        TextView tv = itemView.findViewById(R.id.tv_text);
        KotlinHelpers.checkNotNullValue(tv, "");
        KotlinHelpers.setTextSize(tv, 60);        //这个地方设置字体大小

        textView = tv;
    }
}
