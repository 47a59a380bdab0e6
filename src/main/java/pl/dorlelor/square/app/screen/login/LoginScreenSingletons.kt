package pl.dorlelor.square.app.screen.login

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.ui.nav.RenderContext

/* Singleton composable lambda used for LoginScreen's content slot. */
object LoginScreenSingletons {

    /**
     * A single shared lambda instance, so every render receives the same reference.
     */
    val composable: @Composable RenderContext.(LoginView) -> Unit = {
        LoginScreen(it)
    }
}
