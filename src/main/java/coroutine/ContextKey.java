/*
 * Provides a key for a subtype of a context element that keeps a safe-cast function and the
 * topmost base key. A base key that is itself a ContextKey passes on its own topmostKey, so keys
 * chained on top of one another all share one root.
 */
package coroutine;

import androidx.lifecycle.y0_2;

import kotlin.jvm.functions.Function1;
import helpers.KotlinHelpers;

public abstract class ContextKey implements ContextKeyType {
    public final Function1 safeCast;
    public final ContextKeyType topmostKey;

    public ContextKey(ContextKeyType baseKey, y0_2 safeCast) {
        ContextKeyType contextKeyType;
        KotlinHelpers.checkParameterNotNull(baseKey, "baseKey");
        this.safeCast = safeCast;
        if (baseKey instanceof ContextKey) {
            contextKeyType = ((ContextKey) baseKey).topmostKey;
        } else {
            contextKeyType = baseKey;
        }
        this.topmostKey = contextKeyType;
    }
}
