// Stand-in for Compose's composition locals (CompositionLocal, its providable kind, the provided
// value and CompositionLocalProvider) and the locals the screen reads: the colour scheme, the
// content colour and the spacing (Surface's tonal elevation).
package app.ui.compose

open class CompositionLocal(@JvmField val defaultValue: Any?)

class ProvidableLocal(defaultValue: Any?) : CompositionLocal(defaultValue) {
    fun provides(value: Any?) = ProvidedValue(this, value)
}

class ProvidedValue(val local: CompositionLocal, val value: Any?)

fun CompositionLocalProvider(values: Array<ProvidedValue>, content: ComposableLambda, composer: A.n_2, changed: Int) =
    composer.provide(values, content)

object ColorSchemes {
    /**
     * Defaults to null here, unlike Material 3, whose colour-scheme local defaults to the light
     * scheme.
     */
    @JvmField val localColorScheme = ProvidableLocal(null)
}

object ContentColors {
    @JvmField val LocalContentColor = ProvidableLocal(Color(T.s_2.b))
}

object Locals {
    @JvmField val LocalSpacing = ProvidableLocal(Dp(0f))
}
