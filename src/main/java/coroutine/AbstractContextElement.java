/*
 * Base class for a coroutine context element that also acts as a context holding only itself. get,
 * minusKey and plus pass this element and its fixed key to shared helper functions. fold applies
 * the operation once, to the initial value and this element.
 */
package coroutine;

import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;

public abstract class AbstractContextElement implements CoroutineContextElement {
    private final ContextKeyType key;

    public AbstractContextElement(ContextKeyType key) {
        this.key = key;
    }

    @Override
    public ContextKeyType getKey() {
        return this.key;
    }

    @Override
    public CoroutineContextType plus(CoroutineContextType context) {
        KotlinHelpers.checkParameterNotNull(context, "context");
        return KotlinHelpers.plusContext(this, context);
    }

    @Override
    public CoroutineContextElement get(ContextKeyType key) {
        return KotlinHelpers.getElement(this, key);
    }

    @Override
    public CoroutineContextType minusKey(ContextKeyType key) {
        return KotlinHelpers.minusElementKey(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContextElement, ? extends R> operation) {
        KotlinHelpers.checkParameterNotNull(operation, "operation");
        // One element means one step; for example, folding with ContextFolds.INCREMENT from 0
        // yields 1.
        return (R) operation.invoke(initial, this);
    }
}
