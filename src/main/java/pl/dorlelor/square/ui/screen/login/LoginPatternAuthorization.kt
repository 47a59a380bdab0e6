package pl.dorlelor.square.ui.screen.login

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.BiometryLoginIconButton
import pl.dorlelor.square.ui.view.input.pattern.PatternInput
import pl.dorlelor.square.ui.view.tagged

@Composable
fun LoginPatternAuthorization(
    model: PatternInputModel,
    button: AuthorizationErrorDialog.AuthorizationButton?,
    onLoginClick: (Any) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Below a screen's echo a short screen leaves less height than the pattern with its message: the form then
    // scrolls, from its top.
    BoxWithConstraints(Modifier.tagged(model.tag).then(modifier)) {
        val formHeight = maxHeight
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).heightIn(min = formHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom,
        ) {
            PatternInput(model, onLoginClick)
            // The pattern ends a tenth of the form's height above the biometry row.
            Spacer(modifier = Modifier.height(formHeight * 0.1f + appTheme().spacing.large))
            BiometryLogin(button = button, onLoginClick = onLoginClick)
            Spacer(modifier = Modifier.height(appTheme().spacing.medium))
        }
    }
}

/**
 * The login screen's form: the pattern of [authorization], which takes the focus that the screen
 * requests through [focusRequester] (after a dialog closes). The screen's [renderContext] is not read.
 */
@Composable
fun LoginPatternAuthorization(
    renderContext: RenderContext,
    focusRequester: FocusRequester,
    authorization: AuthorizationErrorDialog.AuthorizationType.PasswordAuthorization,
    button: AuthorizationErrorDialog.AuthorizationButton?,
    onLoginClick: (Placeholder) -> Unit,
) = LoginPatternAuthorization(
    authorization.uiModel,
    button,
    // The pattern hands its model's id once the model holds the drawn value: that is the password
    // login (LoginBanner); the biometric button hands its own id.
    { action -> onLoginClick(action as? Placeholder ?: LoginEvent.LoginBanner) },
    Modifier.focusRequester(focusRequester).focusable(),
)

@Composable
private fun BiometryLogin(
    button: AuthorizationErrorDialog.AuthorizationButton?,
    onLoginClick: (Any) -> Unit,
) {
    when (button) {
        is AuthorizationErrorDialog.AuthorizationButton.PrimaryButton,
        is AuthorizationErrorDialog.AuthorizationButton.SecondaryButton -> {
            BiometryLoginIconButton(iconButton = button.button, onLoginClick = onLoginClick)
        }

        // With no button, a logo-sized spacer still reserves room below the pattern.
        null -> {
            Spacer(modifier = Modifier.size(LoginDimens.logoSize))
        }
    }
}
