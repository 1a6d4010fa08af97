// A small stand-in for the unserved library material-dialogs (com.afollestad.materialdialogs): only the
// members this app calls. show() puts view in an android.app.Dialog; an action button runs its
// listeners with this dialog, then dismisses it.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;

import com.afollestad.materialdialogs.internal.main.DialogLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class MaterialDialog {
    public final DialogLayout view;
    public Typeface titleFont;
    public Typeface buttonFont;
    public final Map<String, Object> config = new HashMap<>();
    public final List<Function1> positiveListeners = new ArrayList<>();
    public final List<Function1> negativeListeners = new ArrayList<>();
    private final Dialog dialog;

    public MaterialDialog(Context context) {
        dialog = new Dialog(context);
        view = new DialogLayout(context);
        view.actionButtons[DialogAction.POSITIVE.code].setOnClickListener(v -> onAction(positiveListeners));
        view.actionButtons[DialogAction.NEGATIVE.code].setOnClickListener(v -> onAction(negativeListeners));
    }

    private void onAction(List<Function1> listeners) {
        for (Function1 listener : listeners) {
            listener.invoke(this);
        }
        // Always dismisses after running the listeners; the library leaves the dialog open when
        // noAutoDismiss() was called.
        dismiss();
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void show() {
        dialog.setContentView(view);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
