/*
 * Shows a read-only activation step: the step's title centered inside a screen container, then its
 * description in a centered list row, with medium gaps before, between and after. All content
 * comes from the DescriptionStep and no state is kept here, so a new step passed in is simply
 * redrawn.
 */
package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

@Composable
fun ActivationMobileAuthorizationForm(stepModel: ActivationStep.DescriptionStep) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(getPadding().spacing.medium))
        // Only the title is wrapped in ScreenComponent; the description row sits directly in the
        // outer column.
        ScreenComponent {
            SegmentedText(
                text = stepModel.stepTitle,
                textAlign = TextAlign.Center,
                style = AppTheme2.typography.body,
            )
        }
        Spacer(modifier = Modifier.height(getPadding().spacing.medium))
        // Reads the description field nested inside the step's description object.
        ListRowCenterUnlimitedText(text = stepModel.description.description)
        Spacer(modifier = Modifier.height(getPadding().spacing.medium))
    }
}
