/*
 * Renders the plain-password activation step as a full-screen scrollable column holding one
 * centered screen component: the step title as segmented text, then the password input framed by
 * two separators, with spacers at the top and bottom. The input is drawn through the keyboard
 * controller's showContent for the step's input model. The caller supplies the FocusRequester,
 * which is handed to the input and, for an enabled step, used to request focus in a launched
 * effect.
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
import pl.dorlelor.square.ui.currentDimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn

@Composable
fun RenderContext.ActivationDefinePlainPasswordForm(stepModel: ActivationStep.InputToggleStep, focusRequester: FocusRequester) {
    // The scrollable column fills the whole screen, and ScreenComponent inside it gives the
    // content its screen-level container.
    TooltipScrollableColumn(modifier = Modifier.fillMaxSize()) {
        ScreenComponent {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The outer spacers use the extraSmall padding while the gap under the title uses
                // small, so the title sits further from the input than the content sits from the
                // edges.
                Spacer(Modifier.height(currentDimensions().paddings.extraSmall))
                SegmentedText(
                    text = stepModel.stepTitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.segmentedTextStyle,
                )
                Spacer(Modifier.height(currentDimensions().paddings.small))
                // One StartingLeft separator goes above the input and one below, so the field is
                // bracketed on both sides.
                Separators.StartingLeft()
                // The input is drawn inside the keyboard controller's block for stepModel.input,
                // not placed directly in the column.
                getKeyboardController().showContent(model = stepModel.input) {
                    Input(
                        model = stepModel.input,
                        focusRequester = focusRequester,
                    )
                    // Only an enabled step pulls focus; a disabled step still shows the input but
                    // leaves focus alone. The requester is the same one given to Input, so the
                    // request targets this field.
                    if (stepModel.enabled) {
                        requestFocusInLaunchedEffect(focusRequester)
                    }
                }
                Separators.StartingLeft()
                Spacer(Modifier.height(currentDimensions().paddings.extraSmall))
            }
        }
    }
}
