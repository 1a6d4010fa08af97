/*
 * An unchecked exception carrying a message and, optionally, a cause.
 */
package util.result;

public final class StateFailure extends RuntimeException {
    public StateFailure(String str) {
        super(str);
    }

    public StateFailure(String str, Throwable cause) {
        super(str, cause);
    }
}
