/*
 * Holds one view in a public, mutable field.
 */
package fade;

import android.view.View;

public class FadeDelegate {
    public View view;
}
