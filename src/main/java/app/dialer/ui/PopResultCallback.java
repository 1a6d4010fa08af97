/*
 * Receives the DialerAction a result-returning screen sends back after it is popped.
 */
package app.dialer.ui;

import app.call2.DialerAction;

public interface PopResultCallback {
    void onResult(DialerAction action);

}
