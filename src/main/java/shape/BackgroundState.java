/*
 * Mutable holder of one float progress value, accessed through a public field.
 */
package shape;

public class BackgroundState {
    public float progress;
}
