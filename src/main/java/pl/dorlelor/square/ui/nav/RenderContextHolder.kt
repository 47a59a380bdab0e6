/*
 * Passes a RenderContext down the composition; reading it without a provider throws.
 */
package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val renderContextLocal: ProvidableCompositionLocal<RenderContext> = compositionLocalOf {
    error("No RenderContext found")
}
