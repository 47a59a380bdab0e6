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
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

/**
 * Renders a centred title, a description and the PIN input of an ActionTableStep.
 */
@Composable
fun RenderContext.EnterMobilePinForAllDevicesForm(
    stepModel: ActivationStep.ActionTableStep,
    focusRequester: FocusRequester,
    authorizationListener: (Placeholder) -> Unit,
    actionHandler: (ActivationAction) -> Unit,
) {
    // Actions emitted by the step model are forwarded to actionHandler. The form does not handle
    // them itself.
    PublishObservableEffect(stepModel.action) {
        actionHandler(it as ActivationAction)
    }

    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(padding.vertical.large))
                SegmentedText(
                    stepModel.stepTitle,
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title,
                )
                Spacer(Modifier.height(padding.vertical.medium))
                ListRowCenterUnlimitedText(stepModel.description)
                Spacer(Modifier.height(padding.vertical.medium))
                getKeyboardController().KeepVisible2Presses(
                    model = stepModel.table.input,
                ) {
                    // The field shows the model's token and recomposes whenever the token changes,
                    // so the model is the single source of the entered text.
                    val unclaimedText = stepModel.table.input.token.collectAsState()
                    // The visibility toggle survives recomposition but resets to true whenever the
                    // form leaves composition.
                    val visiblePassword = remember { mutableStateOf(true) }
                    AuthorizationInput(
                        model = stepModel.table,
                        text = unclaimedText,
                        ref = visiblePassword,
                        cacheOption = null,
                        usePasswordVisibilityInput = PasswordVisibility.MASKED,
                        onActionListener = {},
                        authorizationListener = { authorizationListener(it) },
                        showCacheCheckbox = true,
                        focusRequester = focusRequester,
                    )
                    // Focus is requested from an effect, after composition, so that focusRequester
                    // is already attached to AuthorizationInput above. Compose throws if focus is
                    // requested before the requester is attached.
                    focusRequester.requestFocusInLaunchedEffect()
                }
                Spacer(Modifier.height(padding.vertical.large))
            }
        }
    }
}

// The step's parts and the PIN input under the names this form uses them by.

/** The step's description row drawn as its centred text. */
@Composable
private fun ListRowCenterUnlimitedText(row: pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow) =
    ListRowCenterUnlimitedText(row.description)

/** The step's PIN table: its authorization input model, whose input is the PIN field. */
private val ActivationStep.ActionTableStep.table get() = authorizationInputModel
private val pl.dorlelor.square.app.widget.table.AuthorizationInputModel.input get() = token

/** The PIN field's typed token (the field's value holder). */
private val pl.dorlelor.square.app.widget.TextInputModel.token get() = value

/** The custom keyboard kept up for the PIN field, of the field's own keyboard type. */
@Composable
private fun pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler.KeepVisible2Presses(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    content: @Composable () -> Unit,
) = VeloKeyboard(model, null, content)

/**
 * The PIN input in the argument names this form passes: the typed text as the input's state, the masking as its
 * visibility and the authorization listener as its selection callback. The visibility flag, the cache option and
 * its checkbox and the action listener have no counterpart in the input.
 */
@Composable
private fun AuthorizationInput(
    model: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    text: androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue>,
    ref: androidx.compose.runtime.MutableState<Boolean>,
    cacheOption: Any?,
    usePasswordVisibilityInput: PasswordVisibility,
    onActionListener: (Placeholder) -> Unit,
    authorizationListener: (Placeholder) -> Unit,
    showCacheCheckbox: Boolean,
    focusRequester: FocusRequester,
) = AuthorizationInput(
    model = model,
    state = text,
    visibility = usePasswordVisibilityInput,
    onSelect = authorizationListener,
    focusRequester = focusRequester,
)
