package dialog;

import com.torrerio.nokiadialer.R;

import functions.NoArgFunction;

import lambdas.ArityLambda;

import theme.ThemeUtils;

/**
 * Takes no arguments. The colour is resolved against the dialog each time invoke runs, and nothing
 * here caches it.
 */
public final class DialogBackgroundColor extends ArityLambda implements NoArgFunction {
   public final MaterialDialog dialog;

   @Override
   public final Object invoke() {
      Integer attr = R.attr.colorBackgroundFloating;
      return ThemeUtils.resolveColor(this.dialog, attr, (String)null, 5);
   }

   public DialogBackgroundColor(MaterialDialog dialog) {
      super(0);
      this.dialog = dialog;
   }
}
