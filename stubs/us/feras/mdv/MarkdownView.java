// A small stand-in for the unserved library MarkdownView (us.feras.mdv): only the member this app
// calls. The app converts the Markdown itself and loads the HTML.
package us.feras.mdv;

import android.content.Context;
import android.webkit.WebView;

public class MarkdownView extends WebView {
    public MarkdownView(Context context) {
        super(context);
    }
}
