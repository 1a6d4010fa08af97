/*
 * Maps KeyCode ordinals to switch cases: 12 to 1, 15 to 2, 13 to 3 and 14 to 4. Every other
 * ordinal maps to 0. CallViewModel reads only case 1.
 */
package app.dialer;

import app.flow.emitter.CallState;
import app.flow.emitter.KeyCode;

public abstract class KeyTypeMap {
    public static final int[] $SwitchMap$app$flow$emitter$KeyCode;

    static {
        int[] keyMap = new int[KeyCode.values().length];
        keyMap[12] = 1;
        keyMap[15] = 2;
        keyMap[13] = 3;
        keyMap[14] = 4;
        $SwitchMap$app$flow$emitter$KeyCode = keyMap;
        int[] stateMap = new int[CallState.values().length];
        stateMap[1] = 1;
        stateMap[2] = 2;
        stateMap[4] = 3;
        stateMap[3] = 4;
    }
}
