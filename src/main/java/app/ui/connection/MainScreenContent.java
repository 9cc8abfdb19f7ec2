/*
 * Compose content lambdas for the main screen, nested by kind. Any other kind wraps kind 1 in the
 * material theme. Kind 1 draws a full-size background surface and provides content color and
 * spacing. Kind 0, inside it, chooses between the status message and the connection panel from the
 * activity's state. Each kind first checks the change flags in p2 and skips when nothing changed,
 * and kind 0 remembers its click handlers per activity so recompositions reuse them.
 */
package app.ui.connection;

import app.ui.compose.Color;
import app.ui.compose.ColorSchemes;
import app.ui.compose.Colors;
import app.ui.compose.ComposableLambda;
import app.ui.compose.ComposableLambdas;
import app.ui.compose.Composer;
import app.ui.compose.ComposerDefaults;
import app.ui.compose.CompositionLocal;
import app.ui.compose.CompositionLocalKt;
import app.ui.compose.ContentColors;
import app.ui.compose.ContentLambda;
import app.ui.compose.Dp;
import app.ui.compose.Layouts;
import app.ui.compose.Locals;
import app.ui.compose.ProvidableLocal;
import app.ui.compose.ProvidedValue;
import app.ui.compose.Shape;
import app.ui.compose.Shapes;
import app.ui.compose.Themes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.Unit;

import ru.garsalio.app.MainActivity;

// Composable content of the main screen:
//   0 -> status message or connection panel
//   1 -> background surface around content 0
//   other -> theme around content 1
public final class MainScreenContent implements Function2 {
    public final int kind;
    public final MainActivity activity;

    public MainScreenContent(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            Composer $composer = (Composer) p1;
            switch (kind) {
                case 0:
                    // Bits 0-1 of p2 equal to 2 mean no parameter changed; with the composer
                    // skipping, the whole group is left as is.
                    if (((((Number) p2).intValue() & 3) == 2) && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        boolean authChecked = (Boolean) this.activity.authChecked.getValue();
                        Object composer = ComposerDefaults.instance;
                        if (authChecked) {
                            // Each branch uses its own fixed group key, and every
                            // startReplaceableGroup is paired with end(false); changing the keys
                            // or the pairing breaks how the composer matches groups across
                            // recompositions.
                            $composer.startReplaceableGroup(1299791834);
                            String pendingRequest = (String) this.activity.pendingRequest.getValue();
                            $composer.startReplaceableGroup(-789351088);
                            boolean changed = $composer.changed(this.activity);
                            Object activity = $composer.rememberedValue();
                            // The action is rebuilt only when the activity differs from the last
                            // composition or nothing was remembered yet (the
                            // ComposerDefaults.instance sentinel); otherwise the same
                            // MainActivityAction instance is passed down.
                            if (changed || (activity == composer)) {
                                activity = new MainActivityAction(1, this.activity);
                                $composer.updateValue(activity);
                            }
                            $composer.end(false);
                            ConnectionScreens.showStatusMessage(pendingRequest, ((Function0) activity), $composer, 0);
                            $composer.end(false);
                        } else {
                            $composer.startReplaceableGroup(1300118543);
                            String displayName = (String) this.activity.displayName.getValue();
                            boolean loading = this.activity.isLoading();
                            String statusText = this.activity.getStatusText();
                            String accountName = (String) this.activity.accountName.getValue();
                            $composer.startReplaceableGroup(-789336023);
                            boolean changed2 = $composer.changed(this.activity);
                            Object activity2 = $composer.rememberedValue();
                            if (changed2 || (activity2 == composer)) {
                                activity2 = new MainActivityAction(2, this.activity);
                                $composer.updateValue(activity2);
                            }
                            $composer.end(false);
                            // The panel gets the kind 2 action, so its button switches between
                            // disconnecting and a session check.
                            ConnectionScreens.drawConnectionPanel(displayName, loading, statusText, accountName, ((Function0) activity2), $composer, 0);
                            $composer.end(false);
                        }
                    }
                    return Unit.instance;
                case 1:
                    if (((((Number) p2).intValue() & 3) == 2) && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        CompositionLocal colorsLocal = ColorSchemes.localColorScheme;
                        // The scheme's background becomes the surface color, so the content color
                        // lookup below starts from that background.
                        long surfaceColor = ((Colors) $composer.consume(colorsLocal)).background;
                        // Kind 0 is wrapped as a remembered composable lambda under its own key,
                        // so the inner content is drawn inside the surface built below.
                        ComposableLambda content = ComposableLambdas.rememberComposableLambda(-384919111, new MainScreenContent(this.activity, 0), $composer);
                        Shape shape = Shapes.rectangle;
                        $composer.startReplaceableGroup(-1680936624);
                        // Content color matching the surface color, unspecified when none matches.
                        Colors colors = (Colors) $composer.consume(colorsLocal);
                        long contentColor;
                        // Each scheme role maps to its on-color. Since surfaceColor came from this
                        // scheme's background, the chain stops at the background check at the
                        // latest and yields onBackground, unless primary, secondary or tertiary
                        // share that color.
                        if (Color.areEqual(surfaceColor, colors.primary)) {
                            contentColor = colors.onPrimary;
                        } else if (Color.areEqual(surfaceColor, colors.secondary)) {
                            contentColor = colors.onSecondary;
                        } else if (Color.areEqual(surfaceColor, colors.tertiary)) {
                            contentColor = colors.onTertiary;
                        } else if (Color.areEqual(surfaceColor, colors.background)) {
                            contentColor = colors.onBackground;
                        } else if (Color.areEqual(surfaceColor, colors.error)) {
                            contentColor = colors.onError;
                        } else if (Color.areEqual(surfaceColor, colors.primaryContainer)) {
                            contentColor = colors.onPrimaryContainer;
                        } else if (Color.areEqual(surfaceColor, colors.secondaryContainer)) {
                            contentColor = colors.onSecondaryContainer;
                        } else if (Color.areEqual(surfaceColor, colors.tertiaryContainer)) {
                            contentColor = colors.onTertiaryContainer;
                        } else if (Color.areEqual(surfaceColor, colors.errorContainer)) {
                            contentColor = colors.onErrorContainer;
                        } else if (Color.areEqual(surfaceColor, colors.inverseSurface)) {
                            contentColor = colors.inverseOnSurface;
                        } else {
                            boolean isSurface = Color.areEqual(surfaceColor, colors.surface);
                            contentColor = colors.onSurface;
                            // For surface and the bright and container surface roles onSurface
                            // stays, surfaceVariant gets onSurfaceVariant, and any other color
                            // falls to unspecified.
                            if (!isSurface) {
                                if (Color.areEqual(surfaceColor, colors.surfaceVariant)) {
                                    contentColor = colors.onSurfaceVariant;
                                } else if (!Color.areEqual(surfaceColor, colors.surfaceBright)
                                        && !Color.areEqual(surfaceColor, colors.surfaceContainer)
                                        && !Color.areEqual(surfaceColor, colors.surfaceContainerHigh)
                                        && !Color.areEqual(surfaceColor, colors.surfaceContainerHighest)
                                        && !Color.areEqual(surfaceColor, colors.surfaceContainerLow)
                                        && !Color.areEqual(surfaceColor, colors.surfaceContainerLowest)) {
                                    contentColor = Color.unspecified;
                                }
                            }
                        }
                        // 16 is the unspecified color: fall back to the current content color.
                        long resolvedColor = contentColor == 16L ? ((Color) $composer.consume(ContentColors.LocalContentColor)).value : contentColor;
                        $composer.end(false);
                        ProvidedValue[] values = new ProvidedValue[2];
                        // With zero extra spacing, spacing is the current LocalSpacing plus 0,
                        // e.g. 8 stays 8, and the same values go into both the provided locals and
                        // the ContentLambda.
                        float extraSpacing = 0;
                        ProvidableLocal spacingLocal = Locals.LocalSpacing;
                        float spacing = ((Dp) $composer.consume(spacingLocal)).value + extraSpacing;
                        values[0] = ContentColors.LocalContentColor.provides(new Color(resolvedColor));
                        values[1] = spacingLocal.provides(new Dp(spacing));
                        // Both values are provided around the ContentLambda, which receives
                        // fillMaxSize, the rectangle shape, the surface color and the spacing
                        // values along with the kind 0 content.
                        CompositionLocalKt.CompositionLocalProvider(values,
                                ComposableLambdas.rememberComposableLambda(-70914509,
                                new ContentLambda(Layouts.fillMaxSize, shape, surfaceColor, spacing, extraSpacing, content), $composer), $composer, 56);
                    }
                    return Unit.instance;
                default:
                    if (((((Number) p2).intValue() & 3) == 2) && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        // The theme comes from ConnectionScreens.theme, and the kind 1 content is
                        // remembered under its own key inside it.
                        Themes.materialTheme(ConnectionScreens.theme, null, null, ComposableLambdas.rememberComposableLambda(-764101644, new MainScreenContent(this.activity, 1), $composer), $composer, 3078);
                    }
                    return Unit.instance;
            }
    }
}
