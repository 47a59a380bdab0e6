/*
 * Renders a password sign-in form on RenderContext: a focused password input at the top and,
 * pushed to the bottom by a weighted spacer, either a lone full-width sign-in button or a row
 * pairing that button with a biometry icon button. Every action reports back through onLoginClick
 * with a Placeholder id. The form is at least as tall as the space it gets and scrolls when its
 * content is taller.
 */
package pl.dorlelor.square.ui.screen.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationButton
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationType
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.BiometryLoginIconButton
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input

/**
 * The button parameter picks the bottom layout: null gives the single sign-in button, which also
 * clears focus, and non-null gives LoginButtons, with button.button as the biometry descriptor.
 */
@Composable
fun RenderContext.LoginTextAuthorization(
    focusRequester: FocusRequester,
    type: AuthorizationType.PasswordSignInAuthorization,
    button: AuthorizationButton?,
    onLoginClick: (Placeholder) -> Unit,
) {

    // The same focusRequester is handed to the Input below, so the request made from the launched
    // effect targets the password field.
    requestFocusInLaunchedEffect(focusRequester)

    // Below a screen's echo a short screen leaves too little height for the input, its message and the sign-in
    // controls: the form then scrolls.
    BoxWithConstraints {
        // heightIn(min = maxHeight) keeps the column at least as tall as the box, which gives the
        // weighted Spacer height to fill, while verticalScroll lets the column grow past it.
        Column(Modifier.verticalScroll(rememberScrollState()).heightIn(min = maxHeight)) {

            ScreenComponent {
                Column {
                    Separators.StartingLeft()
                    // The keyboard controller receives the same model that the Input edits.
                    getKeyboardController().showContent(type.password) {
                        Input(
                            model = type.password,
                            focusRequester = focusRequester,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                            ),
                        )
                    }
                    Separators.StartingLeft()
                }
            }

            // weight(1f) takes the leftover height. For example, a 600dp box with 400dp of content
            // leaves a 200dp gap above the buttons. When content exceeds the box, the gap shrinks
            // to zero.
            Spacer(modifier = Modifier.weight(1f))

            ScreenComponent {
                // Read during composition, because a CompositionLocal can't be read inside the
                // onClick lambda.
                val focusManager = LocalFocusManager.current
                if (button != null) {
                    LoginButtons(
                        type = type,
                        descriptor = button.button,
                        onClick = onLoginClick,
                    )
                } else {
                    // force = true clears focus even where the focused element would otherwise
                    // keep it, before the sign-in id is sent.
                    PrimaryFullWidthButton(
                        text = type.signIn.text,
                        onClick = {
                            focusManager.clearFocus(force = true)
                            onLoginClick(type.signIn.id)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Unlike the lone-button path, this row doesn't clear focus before calling onClick.
 */
@Composable
private fun LoginButtons(
    modifier: Modifier = Modifier,
    type: AuthorizationType.PasswordSignInAuthorization,
    descriptor: ContentDescriptorModel,
    onClick: (Placeholder) -> Unit,
) {
    Row(
        modifier = modifier,
    ) {

        // Box weight(1f) gives the sign-in button all row width left after the 10dp spacer and the
        // icon button.
        Box(
            modifier = Modifier.weight(1f),
        ) {

            PrimaryFullWidthButton(
                text = type.signIn.text,
                enabled = true,
                onClick = {
                    onClick(type.signIn.id)
                },
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // The biometry button gets onClick directly, so any id it hands reaches the same
        // onLoginClick callback as the sign-in action.
        BiometryLoginIconButton(
            iconButton = descriptor,
            onLoginClick = onClick,
        )
    }
}

/** The password input and the sign-in action of the text form (the login model's uiModel and its TextAction). */
private val AuthorizationType.PasswordSignInAuthorization.password get() = uiModel
private val AuthorizationType.PasswordSignInAuthorization.signIn get() = biometricButton
