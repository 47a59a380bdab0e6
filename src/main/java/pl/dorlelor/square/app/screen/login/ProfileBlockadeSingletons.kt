/*
 * Holds one shared composable lambda that draws ProfileBlockadeScreen for the given presenter.
 */
package pl.dorlelor.square.app.screen.login

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.ui.nav.RenderContext

/* Singleton composable lambda used for ProfileBlockadeScreen's content slot. */
object ProfileBlockadeSingletons {

    /**
     * The receiver RenderContext is passed on as the screen's renderContext.
     */
    val profileComposable: @Composable RenderContext.(BlockadePresenter) -> Unit = {
        ProfileBlockadeScreen(this, it)
    }
}
