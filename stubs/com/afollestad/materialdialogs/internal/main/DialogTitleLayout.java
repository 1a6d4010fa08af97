// A small stand-in for the unserved library material-dialogs: the title row, with only the member
// this app calls.
package com.afollestad.materialdialogs.internal.main;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DialogTitleLayout extends FrameLayout {
    private final TextView titleView;

    public DialogTitleLayout(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    public TextView getTitleView$core() {
        return titleView;
    }
}
