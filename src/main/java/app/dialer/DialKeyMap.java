/*
 * Switch table from KeyCode ordinal to case. Only ordinal 12 maps to 1, and every other ordinal
 * maps to 0, which dispatchKey treats as no action.
 */
package app.dialer;

import app.flow.emitter.KeyCode;

public abstract class DialKeyMap {
    public static final int[] $SwitchMap$app$flow$emitter$KeyCode;

    static {
        int[] keyMap = new int[KeyCode.values().length];
        Character[] dtmfChars = KeyCode.dtmfChars;
        keyMap[12] = 1;
        $SwitchMap$app$flow$emitter$KeyCode = keyMap;
    }
}
