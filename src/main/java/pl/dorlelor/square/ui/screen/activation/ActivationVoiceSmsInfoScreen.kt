/*
 * Lays out an info step as one centred column: the step title, then two description texts, with
 * section-sized gaps at the top, under the title and at the bottom, and a smaller row-sized gap
 * between the two descriptions.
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
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

/**
 * Form for activation info step for voice sms option
 *
 * @param stepModel     The model applied to this form
 * @param modifier      The Jetpack [Modifier]
 */
@Composable
fun ActivationVoiceSmsInfoScreen(
    stepModel: ActivationStep.TwoDescriptionStep,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This top gap matches the section gap at the bottom, so the block gets equal space above
        // and below.
        Spacer(modifier = Modifier.height(currentTheme().spacing.section))
        // Only the title is wrapped in ScreenComponent; the description rows below are drawn
        // without it.
        ScreenComponent {
            SegmentedText(
                text = stepModel.stepTitle,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.titleTextStyle
            )
        }
        Spacer(modifier = Modifier.height(currentTheme().spacing.section))
        ListRowCenterUnlimitedText(stepModel.description1.description)
        // The row-sized gap sets the two descriptions closer together than the section gaps around
        // them.
        Spacer(modifier = Modifier.height(currentTheme().spacing.row))
        ListRowCenterUnlimitedText(stepModel.description2.description)
        Spacer(modifier = Modifier.height(currentTheme().spacing.section))
    }
}
