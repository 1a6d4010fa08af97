/*
 * A ClassCastException that takes only a message.
 */
package util.result;

public final class TypeCastFailure extends ClassCastException {
    public TypeCastFailure(String str) {
        super(str);
    }
}
