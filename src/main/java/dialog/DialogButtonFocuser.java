/*
 * A Runnable that gives focus to one dialog action button when it runs.
 */
package dialog;

import android.view.View;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

public final class DialogButtonFocuser implements Runnable {
   public final int kind;
   public final DialogActionButton button;

   @Override
   public final void run() {
      View button = this.button;
      // Both branches call requestFocus on the stored button, so the value of kind does not change
      // the outcome.
      switch(this.kind) {
      case 0:
         button.requestFocus();
         break;
      default:
         button.requestFocus();
      }

   }

   public DialogButtonFocuser(DialogActionButton button, int kind) {
      super();
      this.kind = kind;
      this.button = button;
   }
}
