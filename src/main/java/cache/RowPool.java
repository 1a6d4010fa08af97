/*
 * An empty type that SolverRow's constructor accepts.
 */
package cache;

public class RowPool {
}
