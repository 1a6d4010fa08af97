/*
 * Reads a row's entries by index: a count, then each entry's variable and float value.
 */
package app.solver;

public interface RowVariables {
    int getCurrentSize();

    SolverVariable getVariable(int index);

    float getVariableValue(int index);
}
