/*
 * Gathers two composable values for the profile activation welcome screen in one object: the
 * render function that forwards to the screen, and a wrapped preview lambda.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.ui.nav.RenderContext

object ProfileActivationWelcomeComposables {
    val renderComposable: @Composable (RenderContext, WelcomeScreenPresenter) -> Unit =
        ProfileActivationRenderLambda

    /**
     * Wraps the preview lambda under key 1726372161, which is the same key
     * ProfileActivationPreviewLambda passes to traceEventStart.
     */
    val previewComposable: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1726372161, false, ProfileActivationPreviewLambda)
}
