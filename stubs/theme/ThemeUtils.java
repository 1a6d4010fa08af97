// A small stand-in for the unserved library material-dialogs (its theme helpers): only the member
// this app calls.
package theme;

import androidx.lifecycle.x0;

import dialog.MaterialDialog;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int resolveColor(MaterialDialog dialog, Integer attr, String unused, int mask) {
        return x0.e(dialog.getContext(), null, attr, null);
    }
}
