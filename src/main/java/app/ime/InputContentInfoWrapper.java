/*
 * Adapts the platform InputContentInfo to ContentInfoSource by forwarding every call to one held
 * instance, which is either built from a content URI, description and link URI or taken from an
 * existing object.
 */
package app.ime;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfoSource {

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public InputContentInfoWrapper(Object o) {
        // o must be an InputContentInfo or the cast throws ClassCastException.
        this.info = (InputContentInfo) o;
    }

    public final InputContentInfo info;

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public Object getInfo() {
        // Hands back the held InputContentInfo itself, which ActionListener.commitContent casts
        // back to put it in the extras.
        return info;
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }
}
