// A small stand-in for the unserved library material-dialogs: the dialog's root view, with only the
// members this app calls (title, content, and the positive/negative buttons by DialogAction code).
package com.afollestad.materialdialogs.internal.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;

public class DialogLayout extends LinearLayout {
    private final DialogTitleLayout titleLayout;
    private final DialogContentLayout contentLayout;
    public final DialogActionButton[] actionButtons;

    public DialogLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleLayout = new DialogTitleLayout(context);
        contentLayout = new DialogContentLayout(context);
        addView(titleLayout);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Only the positive and negative buttons exist here, built in code and hidden; the library
        // inflates its layout and also offers a neutral button.
        actionButtons = new DialogActionButton[]{new DialogActionButton(context), new DialogActionButton(context)};
        buttons.addView(actionButtons[1]);
        buttons.addView(actionButtons[0]);
        for (DialogActionButton button : actionButtons) {
            button.setVisibility(View.GONE);
        }
        addView(buttons);
    }

    public DialogTitleLayout getTitleLayout() {
        return titleLayout;
    }

    public DialogContentLayout getContentLayout() {
        return contentLayout;
    }
}
