/*
 * Lays out the biometric-enable activation step from a TwoDescriptionCancelStep model, reading
 * only its title and the description text of description1 and description2. The caller's modifier
 * goes on the outer Column, and every gap is taken from currentDimensions paddings.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.currentDimensions
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.login.buttonsContent
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterText

/**
 * Stacks the biometric step top to bottom: title, the first description, then the second, with a
 * wider gap before the second.
 */
@Composable
fun ActivationEnableBiometricForm(stepModel: ActivationStep.TwoDescriptionCancelStep, modifier: Modifier = Modifier) = Column(modifier = modifier) {
    Spacer(Modifier.height(currentDimensions().paddings.small))
    // The title is drawn by buttonsContent inside a ScreenComponent with zero horizontal padding,
    // styled with the same segmented text style as the password step's title.
    ScreenComponent(horizontalPadding = 0.dp) {
        buttonsContent(
            title = stepModel.stepTitle,
            textStyle = AppTheme2.typography.segmentedTextStyle,
        )
    }
    // The gap below the title matches the small gap above it, so the title is spaced evenly before
    // the description rows.
    Spacer(Modifier.height(currentDimensions().paddings.small))
    ListRowCenterText(stepModel.description1.description)
    Spacer(Modifier.height(currentDimensions().paddings.normal))
    ListRowCenterText(stepModel.description2.description)
}
