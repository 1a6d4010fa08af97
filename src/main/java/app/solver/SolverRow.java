/*
 * Base for rows that hold a variable, their entries and a constant; subclasses choose pivots,
 * substitute other rows and report emptiness.
 */
package app.solver;

import cache.RowPool;

public abstract class SolverRow {
    public SolverVariable variable;
    public RowVariables variables;
    public float constantValue;

    public SolverRow(RowPool rowPool) {
    }

    public abstract SolverVariable getPivotCandidate(boolean[] forbiddenSet);

    public abstract void updateFromRow(LinearSystem system, SolverRow fromRow, boolean removeFromDefinition);

    public abstract boolean isEmpty();
}
