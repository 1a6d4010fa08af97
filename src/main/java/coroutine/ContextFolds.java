/*
 * Provides two-argument fold operations over coroutine context elements, with the branch chosen by
 * a kind code set at construction. Kind 0 builds a comma-separated description of the elements.
 * Kinds 1 and 2 merge each element into an accumulated context. The remaining kinds count
 * elements, compare their two arguments or return a fixed value. The shared constants provide one
 * instance for each kind from 0 to 8.
 */
package coroutine;

import androidx.lifecycle.x0;

import kotlin.jvm.functions.Function2;
import helpers.KotlinHelpers;
import kotlin.jvm.internal.Lambda;

public final class ContextFolds extends Lambda implements Function2 {
    public static final ContextFolds JOIN_NAMES = new ContextFolds(0);
    public static final ContextFolds COMBINE_CONTEXTS = new ContextFolds(1);
    public static final ContextFolds COMBINE_CONTEXTS_ALT = new ContextFolds(2);
    public static final ContextFolds KEEP_FLAG = new ContextFolds(3);
    public static final ContextFolds ARE_EQUAL = new ContextFolds(4);
    public static final ContextFolds INCREMENT = new ContextFolds(5);
    public static final ContextFolds RETURN_FIRST = new ContextFolds(6);
    public static final ContextFolds CLEAR_ARG = new ContextFolds(7);
    public static final ContextFolds IDENTITY_EMPTY = new ContextFolds(8);
    public final int kind;

    /**
     * Kind 1 first removes any element with the same key from acc, so the new element replaces it.
     * Other kinds use acc.plus(element) instead.
     */
    public final CoroutineContextType combine(CoroutineContextElement element, CoroutineContextType acc) {
        switch (this.kind) {
            case 1:
                KotlinHelpers.checkParameterNotNull(acc, "acc");
                KotlinHelpers.checkParameterNotNull(element, "element");
                CoroutineContextType minus = acc.minusKey(element.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (minus != empty) {
                    // Keep the interceptor element at the front of the combined context
                    x0 interceptorKey = x0.l;
                    InterceptorElement interceptor = (InterceptorElement) minus.get(interceptorKey);
                    if (interceptor != null) {
                        CoroutineContextType minus2 = minus.minusKey(interceptorKey);
                        if (minus2 != empty) {
                            return new CombinedContext(interceptor, new CombinedContext(element, minus2));
                        } else {
                            return new CombinedContext(interceptor, element);
                        }
                    } else {
                        return new CombinedContext(element, minus);
                    }
                }
                // Reached when acc held only an element with this key, or nothing at all; the
                // element then stands alone.
                return element;
            case 2:
                return acc.plus(element);
            default:
                return acc.plus(element);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String acc = (String) obj;
                CoroutineContextElement element = (CoroutineContextElement) obj2;
                KotlinHelpers.checkParameterNotNull(acc, "acc");
                KotlinHelpers.checkParameterNotNull(element, "element");
                // The first element is added without a separator: "" then A then B gives "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                acc = acc + ", " + element;
                return acc;
            case 1:
                CoroutineContextType acc2 = (CoroutineContextType) obj;
                CoroutineContextElement element2 = (CoroutineContextElement) obj2;
                return combine(element2, acc2);
            case 2:
                CoroutineContextType acc3 = (CoroutineContextType) obj;
                CoroutineContextElement element3 = (CoroutineContextElement) obj2;
                return combine(element3, acc3);
            case 3:
                // Returns the Boolean accumulator unchanged, whatever the element is.
                boolean acc4 = ((Boolean) obj).booleanValue();
                CoroutineContextElement element4 = (CoroutineContextElement) obj2;
                return acc4;
            case 4:
                // Compares the two arguments themselves, not just element keys.
                return KotlinHelpers.areEqual(obj, obj2);
            case 5:
                int count = ((Number) obj).intValue();
                CoroutineContextElement element6 = (CoroutineContextElement) obj2;
                // Folding from 0 adds one for each element, which gives the element count.
                return count + 1;
            case 6:
                CoroutineContextElement element7 = (CoroutineContextElement) obj2;
                // Returns the accumulator; kind 7 returns null, and kind 8 and above return the
                // accumulator as well.
                return obj;
            case 7:
                CoroutineContextElement element8 = (CoroutineContextElement) obj2;
                return null;
            default:
                Object acc5 = obj;
                CoroutineContextElement element9 = (CoroutineContextElement) obj2;
                return acc5;
        }
    }

    public ContextFolds(int kind) {
        // Arity 2 matches Function2's two-argument invoke.
        super(2);
        this.kind = kind;
    }
}
