package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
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
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.keyboardHost
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.view.keyboard.CustomKeyboardType
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenter

/**
 * Repeat-PIN step: centred description, paragraph, then a masked numeric input. Every edit goes to
 * authorizationListener; this composable holds no PIN state of its own.
 */
@Composable
fun RenderContext.RepeatActivationDefineMobilePinForm(
    stepModel: ActivationStep.DescriptionTableStep,
    focusRequester: FocusRequester,
    authorizationListener: (Placeholder) -> Unit
) {
    TooltipScrollableColumn(
        modifier = Modifier
            .fillMaxSize()
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensions.spacing.paddingM))

                SegmentedText(
                    text = stepModel.stepTitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = SquareTheme.typography.paragraphParagraphBook17
                )

                Spacer(modifier = Modifier.height(dimensions.spacing.paddingS))

                Paragraph(
                    text = stepModel.paragraph
                )

                Spacer(modifier = Modifier.height(dimensions.spacing.paddingS))

                // The numeric custom keyboard is bound to the same token that feeds the field's
                // value, so typed digits and the displayed value share one source.
                keyboardHost.KeyboardInput(
                    token = stepModel.table.token,
                    keyboardType = CustomKeyboardType.Numeric
                ) {
                    AuthorizationInput(
                        model = stepModel.table,
                        value = stepModel.table.token.valueFlow.collectAsState(),
                        isVisible = remember { mutableStateOf(true) },
                        errorMessage = null,
                        onDone = { },
                        passwordVisibility = PasswordVisibility.MASKED,
                        onChange = { authorizationListener(it) },
                        shouldFocusNextField = true,
                        focusRequester = focusRequester
                    )
                    // Called after AuthorizationInput, which is given the same focusRequester, so
                    // the requester is already handed to the field when focus is requested.
                    focusRequester.requestFocusInLaunchedEffect()
                }
                Spacer(modifier = Modifier.height(dimensions.spacing.paddingM))
            }
        }
    }
}

// The step's parts and the PIN input under the names this form uses them by (as the define-PIN form reads its step):
// the centred text above is the step's title, the paragraph under it the step's description row, and the PIN table
// its authorization input model.

private val ActivationStep.DescriptionTableStep.paragraph get() = description

private val ActivationStep.DescriptionTableStep.table get() = authorizationInputModel

/** The PIN field's text state (the field's value holder). */
private val pl.dorlelor.square.app.widget.TextInputModel.valueFlow get() = value

/** The description row as the centred row the define-PIN form draws it with. */
@Composable
private fun Paragraph(text: pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow) = ListRowCenter(text)

/**
 * The PIN input in the argument names this form passes: the typed value as the input's state, the masking as its
 * visibility, the change listener as its selection callback and shouldFocusNextField as its auto focus. The
 * visibility flag, error message and done callback have no counterpart in the input (its masking is fixed by the
 * visibility, its error is the field's own).
 */
@Composable
private fun AuthorizationInput(
    model: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    value: androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue>,
    isVisible: androidx.compose.runtime.MutableState<Boolean>,
    errorMessage: pl.dorlelor.square.app.widget.RichText?,
    onDone: () -> Unit,
    passwordVisibility: PasswordVisibility,
    onChange: (Placeholder) -> Unit,
    shouldFocusNextField: Boolean,
    focusRequester: FocusRequester,
) = AuthorizationInput(
    model = model,
    state = value,
    visibility = passwordVisibility,
    onSelect = onChange,
    autoFocus = shouldFocusNextField,
    focusRequester = focusRequester,
)
