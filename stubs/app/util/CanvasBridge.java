// Stand-in for Compose's nativeCanvas: the android Canvas behind a canvas scope.
package app.util;

import android.graphics.Canvas;

public final class CanvasBridge {
    public static Canvas toCanvas(CanvasScope scope) {
        return scope.canvas;
    }
}
