/*
 * Row holder that looks up the title text view and the icon image view once at construction, so
 * binding can reuse them; only the title lookup is passed to KotlinHelpers.checkExpression.
 */
package calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import helpers.KotlinHelpers;

import com.torrerio.nokiadialer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;

    public IconTextViewHolder(View view) {
        super(view);
        View textView = view.findViewById(R.id.tv_text);
        KotlinHelpers.checkExpression(textView, "itemView.findViewById(R.id.tv_text)");
        this.title = (TextView)textView;
        this.icon = (ImageView)view.findViewById(R.id.iv_icon);
    }

}
