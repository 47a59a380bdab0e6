/*
 * Holds two composable lambdas: one draws an activation screen for a render context, the other
 * draws its loading skeleton.
 */
package pl.dorlelor.square.app.screen.blik.activation

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.activation.BlikActivationSkeleton

object BlikActivationComposables {

    /**
     * The receiver is the render context, and it is passed on to show explicitly.
     */
    val activationScreenLambda1: @Composable RenderContext.(ActivationScreen) -> Unit = { activation ->
        BlikActivationScreen.show(this, activation)
    }

    val activationScreenLambda2: @Composable () -> Unit = {
        BlikActivationSkeleton()
    }

}
