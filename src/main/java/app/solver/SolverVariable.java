/*
 * A solver variable: an id, nine strength slots and a goal flag.
 */
package app.solver;

public class SolverVariable {
    public int id;
    public float[] strengths = new float[9];
    public boolean inGoal;

    public void addToRow(SolverRow row) {
    }
}
