/*
 * Resumes a suspended computation with a result, within its context.
 */
package coroutine;

public interface Continuation {
    CoroutineContextType getContext();

    void resume(Object obj);
}
