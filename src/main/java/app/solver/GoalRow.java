/*
 * Keeps a solver goal row as an array of SolverVariable entries, each carrying nine strength
 * coefficients in its strengths array. addRow and removeRow maintain the entries together with
 * each variable's inGoal flag, updateFromRow substitutes another row's expression into the goal,
 * and getPivotCandidate picks the entry whose strengths compare as most negative from index 8
 * down. The shared helper's variable field is reassigned on each loop step, so it only describes
 * the entry being processed at that moment.
 */
package app.solver;

import cache.RowPool;

import java.util.Arrays;

public final class GoalRow extends SolverRow {
    public final RowHelper helper = new RowHelper(this);

    @Override
    public final SolverVariable getPivotCandidate(boolean[] forbiddenSet) {
        int pivot = -1;
        //遍历所有的元变量参数，找到系数为负的最小值
        for (int i = 0; i < size; i++) {   //候选变量
            SolverVariable variable = rows[i];
            if (!forbiddenSet[variable.id]) {      //位于禁止选择变量中的不能选
                helper.variable = variable;
                if (pivot == -1) {
                    // 从高到低，第一个非零系数为负时才是候选
                    boolean negative = false;
                    for (int j = 8; j >= 0; j--) {
                        float value = helper.variable.strengths[j];
                        if (value > 0) {
                            break;
                        }
                        if (value < 0) {
                            negative = true;
                            break;
                        }
                    }
                    if (negative) {
                        pivot = i;
                    }
                } else {
                    SolverVariable pivotVariable = rows[pivot];
                    // 从高到低比较第一个不同的系数，更小时替换
                    boolean smaller = false;
                    for (int j = 8; j >= 0; j--) {
                        float pivotValue = pivotVariable.strengths[j];
                        float value = helper.variable.strengths[j];
                        if (value == pivotValue) {
                            continue;
                        }
                        smaller = value < pivotValue;
                        break;
                    }
                    if (smaller) {
                        pivot = i;
                    }
                }
            }
        }

        if (pivot == -1) {       //没找到
            return null;
        }
        return rows[pivot];
    }

    /**
     * 用 fromRow 来更新 row
     */
    @Override
    public final void updateFromRow(LinearSystem system, SolverRow fromRow, boolean removeFromDefinition) {
        SolverVariable pivotVariable = fromRow.variable;
        if (pivotVariable == null) {
            return;
        }
        RowVariables shared = fromRow.variables;
        int tailCount = shared.getCurrentSize();//并不等于rows.size
        for (int tailIndex = 0; tailIndex < tailCount; tailIndex++) {
            SolverVariable tailV = shared.getVariable(tailIndex);
            float tailInitCoef = shared.getVariableValue(tailIndex); //tail变量的系数

            helper.variable = tailV;
            boolean existV = tailV.inGoal;          //判断尾变量是否在 goalRow 中
            SolverVariable otherV = helper.variable;
            if (existV) {   //尾变量出现在 goal 中
                boolean keyProcess = true;
                for (int i = 0; i < 9; i++) {

                    otherV.strengths[i] += pivotVariable.strengths[i] * tailInitCoef; //更新目标的系数
                    // Magnitudes under 0.0001 snap to zero; if all nine end at zero the variable
                    // no longer contributes and is removed through the helper's row.
                    if (Math.abs(otherV.strengths[i]) < 0.0001f) {   //更新之后接近0 tiny
                        otherV.strengths[i] = 0;
                    } else {    //正常值
                        keyProcess = false;     //有值
                    }
                }
                if (keyProcess) {
                    helper.row.removeRow(otherV);
                }
            } else {
                for (int i = 0; i < 9; i++) {   //全拷贝
                    if (pivotVariable.strengths[i] != 0) {
                        float value = pivotVariable.strengths[i] * tailInitCoef;
                        if (Math.abs(value) < 0.0001f) {
                            value = 0;
                        }
                        otherV.strengths[i] = value;
                    } else {
                        otherV.strengths[i] = 0;
                    }
                }
            }
            if (!existV) {    //尾变量不存在，必须添加进 goal 中
                addRow(tailV);
            }
            // Added once per tail variable, with the same coefficient used for its strengths.
            constantValue += fromRow.constantValue * tailInitCoef;
        }
        removeRow(pivotVariable);
    }


    @Override
    public final String toString() {
        String result = " goal -> (" + constantValue + ") : ";
        for (int i = 0; i < size; i++) {
            SolverVariable solverVariable = rows[i];
            helper.variable = solverVariable;
            result += helper + " ";
        }
        return result;
    }

    // state
    public SolverVariable[] rows = new SolverVariable[128];
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public int size = 0;

    public GoalRow(RowPool rowPool) {
        super(rowPool);
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    public final void addRow(SolverVariable solverVariable) {
        // Doubles capacity when full, for example from 128 to 256 slots on the 129th entry.
        if ((size + 1) > rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
            sortBuffer = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[size] = solverVariable;
        size = size + 1;

        if (size > 1 && rows[size - 1].id > solverVariable.id) {
            for (int i = 0; i < size; i++) {
                sortBuffer[i] = rows[i];
            }
            Arrays.sort(sortBuffer, 0, size, new VariableComparator(0, this));

            //复制回来
            for (int i = 0; i < size; i++) {
                rows[i] = sortBuffer[i];
            }
        }
        // updateFromRow reads this flag to choose between accumulating into and copying into the
        // variable's strengths.
        solverVariable.inGoal = true;
        solverVariable.addToRow(this);
    }

    public final void removeRow(SolverVariable variable) {
        // Identity search; later entries shift left to stay contiguous and inGoal is cleared,
        // while a variable not present leaves the row unchanged.
        for (int i = 0; i < size; i++) {
            if (rows[i] == variable) {
                for (int j = i; j < size - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                size--;
                variable.inGoal = false;
                return;
            }
        }
    }

}
