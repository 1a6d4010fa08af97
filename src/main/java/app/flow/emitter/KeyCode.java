/*
 * Identifies the sixteen keypad keys passed to KeyHandler.onKey. chars and keyChars are the very
 * same array as dtmfChars, so a write through any name shows in all. Any of them can be indexed by
 * ordinal: key_star.ordinal() is 9, which gives '*'.
 */
package app.flow.emitter;

/**
 * The keypad's keys: the 12 dial keys (ordinals 0-11, keypad order), then back/end (12), up (13),
 * down (14) and menu/select (15).
 */
public enum KeyCode {
    key_1, key_2, key_3, key_4, key_5, key_6, key_7, key_8, key_9, key_star, key_0, key_shap,
    key_call, key_up, key_down, key_menu;

    /** The character each key types or plays as DTMF, by ordinal; blank for the control keys. */
    public static final Character[] dtmfChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#', ' ', ' ', ' ', ' '};
    public static final Character[] chars = dtmfChars;
    public static final Character[] keyChars = dtmfChars;
}
