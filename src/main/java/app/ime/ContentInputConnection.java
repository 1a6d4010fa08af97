/*
 * Wraps an InputConnection so committed content is first offered to ActionListener.commitContent;
 * the wrapped connection handles it only when that returns false.
 */
package app.ime;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import holder.ContentInfoHolder;

public final class ContentInputConnection extends InputConnectionWrapper {
    public ContentInputConnection(InputConnection target, ActionListener committer) {
        // false marks the wrapper immutable, so its target cannot be swapped afterwards.
        super(target, false);
        this.committer = committer;
    }

    public final ActionListener committer;

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // Content is wrapped only when non-null and on API 25 or newer; otherwise null is passed
        // on.
        ContentInfoHolder wrapper = inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ?
                new ContentInfoHolder(13, new InputContentInfoWrapper(inputContentInfo))
                : null;
        return committer.commitContent(wrapper, flags, opts) ? true : super.commitContent(inputContentInfo, flags, opts);
    }
}
