/*
 * Paints a glow disc centred in the canvas scope. The constructor fixes the tint and the enabled
 * flag, and every invoke builds a new paint and gradient from them, so nothing is cached between
 * draws.
 */
package app.ui.connection;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.util.CanvasScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// The draw block of the glow behind the power button: a disc in the tint that fades out to its
// edge, stronger when enabled.
public final class ButtonGlowDraw implements Function1<CanvasScope, Unit> {
    private final long tint;
    private final boolean enabled;

    public ButtonGlowDraw(long tint, boolean enabled) {
        this.tint = tint;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke(CanvasScope scope) {
        // Half the shorter side, so the disc fits: a 200 by 120 scope gives radius 60. A
        // zero-sized scope draws nothing.
        float radius = Math.min(scope.width, scope.height) / 2;
        if (radius > 0) {
            // The tint is a packed colour: its ARGB sits in the upper 32 bits.
            int rgb = (int) (tint >>> 32) & 0xFFFFFF;
            int alpha = enabled ? 0x66 : 0x22;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The centre colour carries the chosen alpha and the edge colour is the bare rgb with
            // alpha 0, so the glow fades to transparent. CLAMP repeats that transparent edge
            // beyond the radius.
            paint.setShader(new RadialGradient(scope.width / 2, scope.height / 2, radius, alpha << 24 | rgb, rgb, Shader.TileMode.CLAMP));
            scope.canvas.drawCircle(scope.width / 2, scope.height / 2, radius, paint);
        }
        return Unit.INSTANCE;
    }
}
