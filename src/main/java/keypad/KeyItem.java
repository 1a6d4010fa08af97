/*
 * Immutable carrier for one boolean, fixed when the object is built.
 */
package keypad;

/** The arrow key an ArrowKeyClickListener sends: up, or else down. */
public final class KeyItem {
    public final boolean up;

    public KeyItem(boolean up) {
        this.up = up;
    }
}
