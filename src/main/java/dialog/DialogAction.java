/*
 * Three dialog button roles, each holding a fixed integer code.
 */
package dialog;

public enum DialogAction {
   POSITIVE(0),
   NEGATIVE(1),
   NEUTRAL(2);

   public final int code;

   private DialogAction(int code) {
      this.code = code;
   }
}
