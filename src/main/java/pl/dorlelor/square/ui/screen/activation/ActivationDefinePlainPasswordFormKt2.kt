/*
 * Shows an activation step that asks for a plain password: the step's title centred above one text
 * input, inside a full-size scrollable column. The input is wrapped by the keyboard host, keyed on
 * the step's input model, and the caller's focus requester is handed both to the field and to the
 * focus request made after it.
 */
package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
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
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.keyboardHost
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.InputField
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect

@Composable
fun RenderContext.ActivationDefinePlainPasswordForm(
    stepModel: ActivationStep.InputStep,
    focusRequester: FocusRequester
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
                Separators.StartingLeft()

                // The token is the same input model the field edits, so the keyboard host is tied
                // to this field's model.
                keyboardHost.KeyboardInput(
                    token = stepModel.input
                ) {
                    InputField(
                        model = stepModel.input,
                        focusRequester = focusRequester
                    )
                    // Placed after InputField, which receives the same requester, so focus is
                    // requested only on a requester the field was given.
                    focusRequester.requestFocusInLaunchedEffect()
                }

                // Paired with the separator above, so the input sits between two separator lines.
                Separators.StartingLeft()

                Spacer(modifier = Modifier.height(dimensions.spacing.paddingM))

            }
        }
    }
}
