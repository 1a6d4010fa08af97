/*
 * Matches a SimpleMessage whose id equals the id given at construction. The argument is cast to
 * SimpleMessage, so any other type throws ClassCastException.
 */
package app.dialer;

import app.model.SimpleMessage;

import java.util.function.Predicate;

public final class CallIdPredicate implements Predicate {

    public final long id;


    public CallIdPredicate(long id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object o) {
        return ((SimpleMessage) o).id == id;
    }
}
