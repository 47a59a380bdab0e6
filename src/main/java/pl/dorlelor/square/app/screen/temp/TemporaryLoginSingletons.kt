/*
 * Keeps one shared composable that draws the temporary login for an activation presenter.
 */
package pl.dorlelor.square.app.screen.temp

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter
import pl.dorlelor.square.ui.nav.RenderContext

internal object TemporaryLoginSingletons {
    /**
     * The RenderContext receiver goes unused; only the presenter is passed on.
     */
    val loginLambda: @Composable RenderContext.(ActivationPresenter) -> Unit = {
        TemporaryLogin(
            presentation = it,
        )
    }
}
