/*
 * An empty type that SolverRow.updateFromRow takes as its system argument.
 */
package app.solver;

public class LinearSystem {
}
