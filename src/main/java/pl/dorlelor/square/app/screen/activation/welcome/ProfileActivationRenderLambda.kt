/*
 * Adapts the welcome screen into a composable function value that takes a RenderContext and a
 * WelcomeScreenPresenter and passes both unchanged to ProfileActivationWelcomeScreen.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.ui.nav.RenderContext

internal val ProfileActivationRenderLambda: @Composable (RenderContext, WelcomeScreenPresenter) -> Unit =
    { renderContext, presenter ->
        ProfileActivationWelcomeScreen(renderContext, presenter)
    }
