// A small stand-in for the unserved library material-dialogs: only the members this app calls.
package com.afollestad.materialdialogs.internal.button;

import android.content.Context;
import android.widget.Button;

public class DialogActionButton extends Button {
    public DialogActionButton(Context context) {
        super(context);
    }
}
