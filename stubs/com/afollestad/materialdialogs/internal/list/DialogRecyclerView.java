// A small stand-in for the unserved library material-dialogs: only the members this app calls.
package com.afollestad.materialdialogs.internal.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class DialogRecyclerView extends RecyclerView {
    public DialogRecyclerView(Context context) {
        super(context);
    }
}
