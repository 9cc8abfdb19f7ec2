/*
 * Checks that EmptyViewGroup's drawChildWith draws a child onto the canvas carried by a
 * CanvasScope. It also checks that the group measures zero by zero even under an exact 100-pixel
 * spec and keeps no children after addView.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import app.util.CanvasScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewGroupTest {
    @Test
    public void drawsChildOnTheScopesCanvasAndTakesNoSpace() {
        Context context = RuntimeEnvironment.getApplication();
        Canvas[] drawnOn = new Canvas[1];
        View child = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Records the canvas the child was handed, so it can be compared by identity.
                drawnOn[0] = canvas;
            }
        };
        EmptyViewGroup group = new EmptyViewGroup(context) { };
        group.addView(child);
        // The child is laid out by hand, so it has bounds to draw into.
        child.layout(0, 0, 10, 10);

        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        group.drawChildWith(new CanvasScope(canvas, 10f, 10f), child, 0L);
        assertSame(canvas, drawnOn[0]);

        int spec = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
        group.measure(spec, spec);
        assertEquals(0, group.getMeasuredWidth());
        assertEquals(0, group.getMeasuredHeight());
        // The count is zero even right after addView, yet drawChildWith still drew the child.
        assertEquals(0, group.getChildCount());
    }
}
