package app.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.util.CanvasBridge;
import app.util.CanvasScope;

// A ViewGroup that measures to 0x0, ignores layout requests and reports no
// children. Children are drawn only on request through drawChildWith().
public abstract class EmptyViewGroup extends ViewGroup {

    public EmptyViewGroup(Context c) { super(c); }

    // Draws a child onto the native canvas behind the given canvas scope.
    public final void drawChildWith(CanvasScope scope, View child, long d) { super.drawChild(CanvasBridge.toCanvas(scope), child, d); }

    /**
     * Always 0x0 whatever the specs say, so the group takes no space in its parent.
     */
    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) { /* no-op */ }
    /**
     * Both layout requests are dropped, so child changes never trigger a layout pass here.
     */
    @Override public final void requestLayout() { /* no-op */ }
    @Override public final void forceLayout() { /* no-op */ }

    /**
     * Not final, unlike the rest: subclasses may report children.
     */
    @Override public int getChildCount() { return 0; }
    /**
     * Returning null stops invalidation from climbing past this group.
     */
    @Override public final ViewParent invalidateChildInParent(int[] loc, Rect rect) { return null; }
}
