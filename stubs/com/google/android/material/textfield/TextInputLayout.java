// A small stand-in for the unserved library Material Components (TextInputLayout): only the member
// this app uses, under the short names it uses.
package com.google.android.material.textfield;

public class TextInputLayout {
    public Helper G0;

    public static class Helper {
        public void l(float fraction) {
        }
    }
}
