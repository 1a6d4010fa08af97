/*
 * Carries one object in a public final field, set only at construction.
 */
package holder;

public final class ContentInfoHolder {
    public final Object value;

    public ContentInfoHolder(int kind, Object value) {
        this.value = value;
    }
}
