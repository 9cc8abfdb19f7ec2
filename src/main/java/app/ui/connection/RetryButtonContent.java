/*
 * Composable content for the retry button, cached as a singleton inside ComposableHolder, that
 * draws the text "Повторить" in ConnectionScreens.colorLight.
 */
package app.ui.connection;

import app.ui.compose.Composer;
import app.ui.compose.Material;
import kotlin.jvm.functions.Function3;
import app.util.Unit;

// Content of the "Повторить" (retry) text button.
public final class RetryButtonContent implements Function3 {
    public static final RetryButtonContent instance = new RetryButtonContent();
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        int $changed = ((Number) changed).intValue();
        // When the change flags show nothing new and the composer is skipping, the text is not
        // recomposed.
        if ((($changed & 17) == 16) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Material.Text("Повторить", null, ConnectionScreens.colorLight, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
        }
        return Unit.instance;
    }
}
