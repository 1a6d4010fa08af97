/*
 * Ties a GoalRow, fixed at construction, to a variable set later.
 */
package app.solver;

public class RowHelper {
    public SolverVariable variable;
    public final GoalRow row;

    public RowHelper(GoalRow row) {
        this.row = row;
    }
}
