/*
 * Wraps a Throwable so a failed outcome can travel as a plain Object value, the form that
 * Result.exceptionOrNull unwraps. Two Failures are equal when their exceptions are equal, and the
 * hash follows the exception's hash.
 */
package util.result;

import helpers.KotlinHelpers;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // exception must be non-null, so hashCode and toString use it without checks.
        KotlinHelpers.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Failure) && KotlinHelpers.areEqual(this.exception, ((Failure) obj).exception)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
