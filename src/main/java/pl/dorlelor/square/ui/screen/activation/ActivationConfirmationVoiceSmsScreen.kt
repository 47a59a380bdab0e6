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
