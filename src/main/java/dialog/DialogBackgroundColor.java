/*
 * A no-argument function that, each time it is invoked, resolves the theme's floating background
 * color for its dialog through ThemeUtils.
 */
package dialog;

import com.torrerio.nokiadialer.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import theme.ThemeUtils;

public final class DialogBackgroundColor extends Lambda implements Function0 {
   public final MaterialDialog dialog;

   @Override
   public final Object invoke() {
      Integer attr = android.R.attr.colorBackgroundFloating;
      return ThemeUtils.resolveColor(this.dialog, attr, (String)null, 5);
   }

   public DialogBackgroundColor(MaterialDialog dialog) {
      // Arity 0 matches Function0, whose invoke takes no arguments.
      super(0);
      this.dialog = dialog;
   }
}
