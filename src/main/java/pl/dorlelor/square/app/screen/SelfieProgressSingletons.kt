/*
 * Holds one shared composable lambda, exposed statically through @JvmField, that renders
 * SelfieProgressScreen from the given SelfieDependencies.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.ui.nav.RenderContext

internal object SelfieProgressSingletons {
  @JvmField val lambda_1: @Composable RenderContext.(SelfieDependencies) -> Unit = {
    SelfieProgressScreen(it)
  }

}
