package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.ui.nav.RenderContext

object ProfileActivationWelcomeComposables {
    /**
     * Each key equals the trace key used inside its lambda. Change the two together.
     */
    val renderComposable: Function4<RenderContext, WelcomeScreenPresenter, Composer, Int, Any?> =
        composableLambdaInstance(114535015, false, ProfileActivationRenderLambda)

    val previewComposable: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1726372161, false, ProfileActivationPreviewLambda)
}
