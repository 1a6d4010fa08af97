/*
 * A static helper that takes the Throwable out of a result held as an Object. A Failure yields its
 * exception; anything else, including null, yields null.
 */
package util.result;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final int companion;

    static {
        companion = 0;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        Failure failure;
        if (obj instanceof Failure) {
            failure = (Failure) obj;
        } else {
            failure = null;
        }
        if (failure == null) {
            return null;
        }
        return failure.exception;
    }
}
