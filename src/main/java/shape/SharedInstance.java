/*
 * Offers a static instance slot, null until assigned, and a constructor taking a size.
 */
package shape;

public final class SharedInstance {
    public static SharedInstance instance;

    public SharedInstance(int size) {
    }
}
