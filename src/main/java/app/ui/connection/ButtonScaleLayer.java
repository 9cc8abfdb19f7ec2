/*
 * Reads the animated scale state each time the block runs and applies the same value to both axes
 * of the view, so the button scales evenly.
 */
package app.ui.connection;

import android.view.View;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// The graphicsLayer block of the power button: scales the layer by the animated value.
public final class ButtonScaleLayer implements Function1<View, Unit> {
    private final State<Float> scale;

    public ButtonScaleLayer(State<Float> scale) {
        this.scale = scale;
    }

    @Override
    public Unit invoke(View layer) {
        float value = scale.getValue();
        layer.setScaleX(value);
        layer.setScaleY(value);
        return Unit.INSTANCE;
    }
}
