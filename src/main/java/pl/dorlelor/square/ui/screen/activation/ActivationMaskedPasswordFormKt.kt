/*
 * Renders the activation step where the user enters a password. A full-width centered title and a
 * masked password field sit in a scrollable column that can host tooltips. Tapping the column
 * clears focus, while the field asks for focus through the caller's FocusRequester. Unlike the
 * login form, this form takes no click callback.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.tooltips
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.input.MaskedPassword

@Composable
internal fun RenderContext.ActivationMaskedPasswordForm(
    stepModel: ActivationStep.PasswordStep,
    focusRequester: FocusRequester
) {
    // Read once during composition so the clickable lambda below can clear focus later without
    // reading the composition local itself.
    val focusManager = LocalFocusManager.current

    TooltipScrollableColumn(
        // Tapping outside the input drops the focus
        modifier = Modifier
            .fillMaxSize()
            .clickable { focusManager.clearFocus(force = true) },
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(padding.vertical.medium))

                // fillMaxWidth gives TextAlign.Center the whole row to work with, so each wrapped
                // line of the title is centered, not just the block.
                SegmentedText(
                    text = stepModel.stepTitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title
                )

                Spacer(modifier = Modifier.height(padding.vertical.small))

                // The anchor is keyed on the password's inner input rather than on the password
                // model, so tooltips attach to that input.
                tooltips.Anchor(stepModel.password.input) {
                    MaskedPassword(stepModel.password, focusRequester)

                    // Kept inside the anchor next to MaskedPassword, which receives the same
                    // requester, so focus lands on the password field.
                    focusRequester.requestFocusInLaunchedEffect()
                }

                Spacer(modifier = Modifier.height(padding.vertical.medium))
            }
        }
    }
}
