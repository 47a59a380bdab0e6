/*
 * Renders the activation step where the user enters a login. The content sits in a scrollable
 * column that can host tooltips, and runs top to bottom: a centered title, an input between two
 * horizontal separators, a centered forget-login action, and a closing spacer. The input is
 * wrapped in a tooltip anchor and asks for focus through the caller's FocusRequester. A tap on the
 * action hands that same action back through onClickListener, so the caller decides what it does.
 */
package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.tooltips
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

/**
 * spacing sets only the height of the final spacer; with the default of 0.dp nothing is added
 * below the action.
 */
@Composable
internal fun RenderContext.ActivationInsertLoginForm(
    stepModel: ActivationStep.ForgetLoginStep,
    focusRequester: FocusRequester,
    onClickListener: (TextAction) -> Unit,
    spacing: Dp = 0.dp
) {
    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        ScreenComponent {
            Column {
                Spacer(modifier = Modifier.height(padding.vertical.medium))

                SegmentedText(
                    text = stepModel.stepTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title
                )

                Spacer(modifier = Modifier.height(padding.vertical.small))

                Separators.Horizontal()

                // The input is wrapped so that tooltips can anchor to it
                tooltips.Anchor(stepModel.input) {
                    Input(stepModel.input, focusRequester = focusRequester)

                    // Called inside the anchor block, next to the Input that receives the same
                    // requester, so the focus request goes to that input.
                    focusRequester.requestFocusInLaunchedEffect()
                }

                Separators.Horizontal()

                Spacer(modifier = Modifier.height(padding.vertical.large))

                // The lambda passes the step's own forgetLogin action to onClickListener, so the
                // caller gets the TextAction itself rather than a bare click event.
                stepModel.forgetLogin.Widget(
                    { onClickListener(stepModel.forgetLogin) },
                    Modifier.align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.height(spacing))
            }
        }
    }
}
