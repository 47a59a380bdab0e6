package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenter

/**
 * Renders the mobile PIN step. The PIN is read from stepModel.table.token, and
 * authorizationListener gets the input's login result, which may be null.
 */
@Composable
public fun RenderContext.ActivationDefineMobilePinForm(
    stepModel: ActivationStep.InfoTableStep,
    focusRequester: FocusRequester,
    authorizationListener: (Placeholder?) -> Unit,
) {
    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(
                    modifier = Modifier.height(getPadding().spacing.large),
                )
                SegmentedText(
                    text = stepModel.stepTitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title,
                )
                Spacer(
                    modifier = Modifier.height(getPadding().spacing.medium),
                )
                ListRowCenter(stepModel.description)
                Spacer(
                    modifier = Modifier.height(getPadding().spacing.medium),
                )
                // The keyboard host and the input both take stepModel.table.token, so they act on
                // the same value.
                getKeyboardController().Host(stepModel.table.token) {
                    val token = stepModel.table.token.stateFlow.collectAsState()
                    // Remembered so the visibility flag survives recomposition; it starts as true.
                    val visible = remember { mutableStateOf(true) }

                    AuthorizationInput(
                        model = stepModel.table,
                        token = token,
                        passwordVisible = visible,
                        label = null,
                        onValueChange = {},
                        passwordVisibility = PasswordVisibility.MASKED,
                        loginListener = { authorizationListener(it) },
                        showKeyboard = true,
                        focusRequester = focusRequester,
                    )
                    // Requested in a launched effect, after composition, because a FocusRequester
                    // must be attached to the input before requestFocus is called.
                    focusRequester.requestFocusInLaunchedEffect()
                }
                Spacer(
                    modifier = Modifier.height(getPadding().spacing.large),
                )
            }
        }
    }
}

// The step's parts and the PIN input under the names this form uses them by.

/** The step's PIN table: its authorization input model. */
private val ActivationStep.InfoTableStep.table get() = authorizationInputModel

/** The PIN field's text state (the field's value holder). */
private val pl.dorlelor.square.app.widget.TextInputModel.stateFlow get() = value

/** The custom keyboard hosting the PIN field, of the field's own keyboard type. */
@Composable
private fun pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler.Host(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    content: @Composable () -> Unit,
) = VeloKeyboard(model, null, content)

/**
 * The PIN input in the argument names this form passes: the typed token as the input's state, the masking as its
 * visibility, the login listener as its selection callback and showKeyboard as its auto focus. The visibility flag,
 * label and value listener have no counterpart in the input (its masking is fixed by the visibility).
 */
@Composable
private fun AuthorizationInput(
    model: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    token: androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue>,
    passwordVisible: androidx.compose.runtime.MutableState<Boolean>,
    label: pl.dorlelor.square.app.widget.RichText?,
    onValueChange: (String) -> Unit,
    passwordVisibility: PasswordVisibility,
    loginListener: (Placeholder) -> Unit,
    showKeyboard: Boolean,
    focusRequester: FocusRequester,
) = AuthorizationInput(
    model = model,
    state = token,
    visibility = passwordVisibility,
    onSelect = loginListener,
    autoFocus = showKeyboard,
    focusRequester = focusRequester,
)
