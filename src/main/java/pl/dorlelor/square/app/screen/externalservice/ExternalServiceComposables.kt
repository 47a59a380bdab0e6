/*
 * Groups the two composables of the external service screen so callers reach both through one
 * object: the renderer that takes an ExternalScreen and the content for an animated visibility
 * scope.
 */
package pl.dorlelor.square.app.screen.externalservice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ExternalServiceComposables {
    val renderLambda: @Composable RenderContext.(ExternalScreen) -> Unit = ExternalServiceRenderLambda
    val visibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = ExternalServiceVisibilityLambda
}
