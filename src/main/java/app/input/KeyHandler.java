/*
 * Implemented by SmsComposeFragment; returning false leaves the key unhandled.
 */
package app.input;

import app.flow.emitter.KeyCode;

/** A screen, view model or pushed fragment that may consume a key; true when it did. */
public interface KeyHandler {
    boolean onKey(KeyCode key);
}
