/*
 * Shows the password input step of activation in a scrollable column: a centered title, the step's
 * input between two separators, then a forget-password widget. The input is drawn through the
 * keyboard controller's showContent for the same input model. Focus is requested on the caller's
 * FocusRequester from inside that content, so the caller owns focus and the forget-password
 * action.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.button.widget

@Composable
fun RenderContext.ActivationPlainPasswordForm(
    stepModel: ActivationStep.ForgetPasswordInputStep,
    focusRequester: FocusRequester,
    forgotPasswordListener: (Any) -> Unit
) {

    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))

                SegmentedText(
                    text = stepModel.stepTitle,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme2.typography.body,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(getPadding().spacing.small))

                Separators.StartingLeft()

                // Both the Input and its focus request live in the content block given to
                // showContent, which gets the same input model.
                getKeyboardController().showContent(
                    model = stepModel.input,
                ) {
                    Input(
                        model = stepModel.input,
                        focusRequester = focusRequester
                    )

                    // Runs as an effect after composition, once Input has attached focusRequester
                    // to its field.
                    requestFocusInLaunchedEffect(focusRequester)
                }

                Separators.StartingLeft()
                Spacer(modifier = Modifier.height(getPadding().spacing.large))

                // The listener is only passed to widget with the forgetPassword model; this screen
                // never calls it.
                widget(stepModel.forgetPassword, forgotPasswordListener)

                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            }
        }
    }
}
