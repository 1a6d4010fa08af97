/*
 * Orders variables by ascending id. Ids 3 and 7 compare as -4, so 3 sorts first.
 */
package app.solver;

import java.util.Comparator;

public class VariableComparator implements Comparator<SolverVariable> {
    public VariableComparator(int kind, GoalRow row) {
    }

    @Override
    public int compare(SolverVariable a, SolverVariable b) {
        return a.id - b.id;
    }
}
