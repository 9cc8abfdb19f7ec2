// Stand-in for Compose's DrawScope, as far as the app draws: the android Canvas behind it and the size.
package app.util;

import android.graphics.Canvas;

public final class CanvasScope {
    public final Canvas canvas;
    public final float width;
    public final float height;

    public CanvasScope(Canvas canvas, float width, float height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }
}
