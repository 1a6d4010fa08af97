// A small stand-in for the unserved library material-dialogs (its dialog helpers): only the members
// this app calls.
package support;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.x0;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

import dialog.DialogAction;
import dialog.MaterialDialog;

public final class DialogHelpers {
    private DialogHelpers() {
    }

    /** Shows textRes, else text, else fallbackRes (when not 0); with none, the view is hidden. */
    public static void populateText(MaterialDialog dialog, TextView view, Integer textRes, CharSequence text,
                                    int fallbackRes, Typeface typeface, Integer colorAttr, int mask) {
        CharSequence value = textRes != null ? dialog.getContext().getText(textRes)
                : text != null ? text : fallbackRes != 0 ? dialog.getContext().getText(fallbackRes) : null;
        view.setText(value);
        view.setVisibility(value != null ? View.VISIBLE : View.GONE);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        if (colorAttr != null) {
            int color = x0.e(dialog.getContext(), null, colorAttr, null);
            if (color != 0) {
                view.setTextColor(color);
            }
        }
    }

    public static DialogActionButton getActionButton(MaterialDialog dialog, DialogAction which) {
        return dialog.view.actionButtons[which.code];
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
