/*
 * Exposes the committed IME content that ActionListener.commitContent reads: description, URIs, a
 * permission request and the raw info object.
 */
package app.ime;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoSource {
    ClipDescription getDescription();

    void requestPermission();

    Uri getLinkUri();

    Object getInfo();

    Uri getContentUri();
}
