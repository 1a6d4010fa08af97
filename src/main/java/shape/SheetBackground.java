/*
 * Drawable that draws nothing and ignores alpha and color filters, carrying a BackgroundState and
 * a dirty flag.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SheetBackground extends Drawable {
    public BackgroundState state;
    public boolean dirty;

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent tells the framework that whatever lies beneath still shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
