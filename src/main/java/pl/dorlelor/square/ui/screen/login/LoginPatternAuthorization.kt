package pl.dorlelor.square.ui.screen.login

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.layout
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
    Column(
        modifier = Modifier.tagged(model.tag).fillMaxSize().then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pattern box whatever height the spacers and biometry row leave, so
        // widthFraction gets a bounded maxHeight to work from.
        Box(modifier = Modifier.weight(1f).widthFraction(0.1f)) {
            PatternInput(model, onLoginClick)
        }
        Spacer(modifier = Modifier.height(appTheme().spacing.large))
        BiometryLogin(button = button, onLoginClick = onLoginClick)
        Spacer(modifier = Modifier.height(appTheme().spacing.medium))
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

// Measures the content with unbounded height and places it so that its bottom edge
// sits the given fraction of the available height above the bottom.
private fun Modifier.widthFraction(desiredWidthFraction: Float): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Int.MAX_VALUE))
        // The fraction is taken of the available height, not of any width.
        val desiredWidth = (constraints.maxHeight * desiredWidthFraction).toInt()

        layout(placeable.width, constraints.maxHeight) {
            // Example: maxHeight 1000 and fraction 0.1 give 100, so 600-high content is placed at
            // y = 300. Content taller than 900 gets a negative y.
            placeable.place(0, constraints.maxHeight - desiredWidth - placeable.height)
        }
    }
}
