// A small stand-in for the unserved library material-dialogs: only the members this app calls.
package com.afollestad.materialdialogs.internal.main;

import android.content.Context;
import android.widget.ScrollView;

public class DialogScrollView extends ScrollView {
    public DialogScrollView(Context context) {
        super(context);
    }

    public void a() {
    }
}
