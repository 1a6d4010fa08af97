// A small stand-in for the unserved library material-dialogs: the content area, with only the
// member this app calls (a(...) adds a custom view).
package com.afollestad.materialdialogs.internal.message;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DialogContentLayout extends FrameLayout {
    public DialogContentLayout(Context context) {
        super(context);
    }

    public void a(Integer viewRes, View view, boolean scrollable, boolean noVerticalPadding, boolean horizontalPadding) {
        // Ignores viewRes and the flags, which the library applies.
        addView(view);
    }
}
