package pl.dorlelor.square.app.screen.login

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading

// LoginView's members under the names the login screen calls them by, each the one member of the
// same type: the task that builds the login model, the action for a placeholder, the initial
// (biometric) login and the header text.

internal val LoginView.model: GuardedTask get() = loginAction

internal fun LoginView.loginAction(action: Placeholder): LoginResult = createLoginState(action)

internal fun LoginView.initialLoginAction(): LoginResult = getPinState()

internal val LoginView.richHeaderText: RichText get() = loginButton

// The login model's authorization kind and biometric status under the screen's names.

internal val AuthorizationErrorDialog.authorization get() = authorizationType

internal val AuthorizationErrorDialog.authorizationStatus get() = biometryType

// The loading the screen calls with its context first; the loaded value is the login model.
@Composable
internal fun SnackbarLoading(
    renderContext: RenderContext,
    single: GuardedTask,
    content: @Composable (AuthorizationErrorDialog) -> Unit,
) = renderContext.SnackbarLoading(single) { content(it as AuthorizationErrorDialog) }
