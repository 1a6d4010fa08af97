/*
 * Represents a context with no elements, shared as a single instance. get finds nothing, minusKey
 * returns this context, plus returns the other context and fold returns the initial value
 * untouched.
 */
package coroutine;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;

public final class EmptyContext implements CoroutineContextType, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineContextElement get(ContextKeyType key) {
        KotlinHelpers.checkParameterNotNull(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final CoroutineContextType minusKey(ContextKeyType key) {
        KotlinHelpers.checkParameterNotNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineContextType plus(CoroutineContextType context) {
        KotlinHelpers.checkParameterNotNull(context, "context");
        // Adding to the empty context gives back the added context itself, so no combined wrapper
        // is built.
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
