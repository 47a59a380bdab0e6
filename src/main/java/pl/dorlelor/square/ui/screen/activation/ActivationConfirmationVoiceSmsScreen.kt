package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.SecondaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText
import pl.dorlelor.square.ui.widget.popup.DialogEffects

/**
 * Buttons of the voice sms confirmation step: the repeat button and, when present, the proceed button.
 *
 * @param stepModel         The model applied to this component
 * @param onClickListener   The interface for generic UI click
 * @param modifier          The Jetpack [Modifier]
 */
@Composable
fun ActivationConfirmationVoiceSmsButtons(
    stepModel: ActivationStep.TableStep.ProceedRepeatTableStep,
    onClickListener: (Any?) -> Unit,
    modifier: Modifier = Modifier
) {
    ScreenComponent(
        modifier = modifier,
        verticalPadding = currentTheme().spacing.section
    ) {
        Row {
            // Both buttons take weight 1f, so they split the width left after the spacer equally.
            SecondaryFullWidthButton(
                modifier = Modifier.weight(1f),
                model = stepModel.repeatButton,
                onClickListener = onClickListener
            )
            Spacer(modifier = Modifier.width(currentTheme().spacing.item))
            // When proceed is null the spacer stays, so the repeat button fills the row minus that
            // spacer's width.
            stepModel.proceed?.let {
                PrimaryFullWidthButtonModel(
                    modifier = Modifier.weight(1f),
                    model = it,
                    onClickListener = onClickListener
                )
            }
        }
    }
}

/**
 * Form for activation sms confirmation for voice sms option
 *
 * @param stepModel     The model applied to this form
 * @param onClick       The interface for generic UI click
 */
@Composable
fun RenderContext.ActivationConfirmationVoiceSmsScreen(
    stepModel: ActivationStep.TableStep.ProceedRepeatTableStep,
    onClick: (Any?) -> Unit
) {
    // Dialog clicks go to the same onClick handler as the form, so one listener serves both.
    DialogEffects(getter = stepModel.dialog, onClickListener = onClick)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(currentTheme().spacing.section))
        ScreenComponent {
            SegmentedText(
                text = stepModel.title,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.titleTextStyle
            )
        }
        // Optional info row shown only once the model provides one
        stepModel.infoRow.collectAsState().value?.let {
            // The spacer sits inside the let, so no extra gap appears while the info row is null.
            Spacer(modifier = Modifier.height(currentTheme().spacing.section))
            ListRowCenterUnlimitedText(it)
        }
        Spacer(modifier = Modifier.height(ActivationDimensions.formSpacing))
        // The keyboard controller is bound to the table's input model, not to the rendered field.
        getKeyboardController().InputContainer(stepModel.table.input) {
            ScreenComponent {
                // The entered code is shown unmasked and without a footer; every input change
                // comes from the collected text state.
                AuthorizationInput(
                    model = stepModel.table,
                    value = stepModel.table.input.text.collectAsState(),
                    isSecure = PasswordVisibility.VISIBLE,
                    onClickListener = onClick,
                    showFooter = false
                )
            }
        }
    }
}

// The step's parts, the buttons and the code input under the names this form uses them by.

/** A step button drawn by the model form of the outlined button; a tap hands on the button's action. */
@Composable
private fun SecondaryFullWidthButton(
    modifier: Modifier,
    model: pl.dorlelor.square.app.widget.TextAction,
    onClickListener: (Any?) -> Unit,
) = pl.dorlelor.square.ui.view.buttons.SecondaryFullWidthButton(modifier = modifier, model = model, onClick = onClickListener)

/** The proceed button drawn by the model form of the primary button; a tap hands on the button's action. */
@Composable
private fun PrimaryFullWidthButtonModel(
    modifier: Modifier,
    model: pl.dorlelor.square.app.widget.TextAction,
    onClickListener: (Any?) -> Unit,
) = PrimaryFullWidthButtonModel(model = model, modifier = modifier, onClick = onClickListener)

/** The step's dialog (TableStep keeps the constructor's dialog as its action); the step builds it empty. */
@Suppress("UNCHECKED_CAST")
private val ActivationStep.TableStep.ProceedRepeatTableStep.dialog
    get() = action as pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<pl.dorlelor.square.app.common.presentation.DialogPresentation>

/** The step's own title. */
private val ActivationStep.TableStep.ProceedRepeatTableStep.title get() = stepTitle

/** The optional info row under the title: the step's description holder, which holds a row or null. */
@Suppress("UNCHECKED_CAST")
private val ActivationStep.TableStep.ProceedRepeatTableStep.infoRow
    get() = description as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow?>

/** A description row drawn as its centred text. */
@Composable
private fun ListRowCenterUnlimitedText(row: pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow) =
    ListRowCenterUnlimitedText(row.description)

/** The gap above the code input: the section spacing used above the title and the info row. */
private object ActivationDimensions {
    val formSpacing: androidx.compose.ui.unit.Dp
        @Composable get() = currentTheme().spacing.section
}

/** The code table's input: the code field. */
private val pl.dorlelor.square.app.widget.table.AuthorizationInputModel.input get() = token

/** The custom keyboard holding the code field, of the field's own keyboard type. */
@Composable
private fun pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler.InputContainer(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    content: @Composable () -> Unit,
) = VeloKeyboard(model, null, content)

/** The field's typed text as a state (the field's text, read as its value holder reads it). */
@Composable
private fun pl.dorlelor.square.app.common.domain.Observable.collectAsState() =
    pl.dorlelor.square.app.common.domain.ObservableState<pl.dorlelor.square.app.widget.TextValue>(this).collectAsState()

/**
 * The code input in the argument names this form passes: the typed text as the input's state, isSecure as its
 * visibility and the form's click listener as its selection callback. The footer flag has no counterpart (the
 * input draws no footer).
 */
@Composable
private fun AuthorizationInput(
    model: pl.dorlelor.square.app.widget.table.AuthorizationInputModel,
    value: androidx.compose.runtime.State<pl.dorlelor.square.app.widget.TextValue>,
    isSecure: PasswordVisibility,
    onClickListener: (Any?) -> Unit,
    showFooter: Boolean,
) = AuthorizationInput(
    model = model,
    state = value,
    visibility = isSecure,
    onSelect = onClickListener,
)
