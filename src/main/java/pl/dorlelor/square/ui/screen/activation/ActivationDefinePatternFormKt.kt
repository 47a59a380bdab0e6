/*
 * Draws one pattern step of activation: a title, a description in a fixed-height box, then the
 * pattern grid. All content comes from the step model, and the form keeps no state of its own. The
 * caller's callback is handed to the pattern input unchanged, so whatever it reports, null
 * included, reaches the caller directly.
 */
package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Box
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
import pl.dorlelor.square.ui.view.input.pattern.CellPositions
import pl.dorlelor.square.ui.view.input.pattern.PatternInput
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenter

@Composable
public fun ActivationDefinePatternForm(stepModel: ActivationStep.PatternStep, onPatternDrew: (CellPositions?) -> Unit) {
    ScreenComponent {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier.height(getPadding().spacing.large),
            )
            // Without fillMaxWidth, TextAlign.Center centres lines only within the text's own
            // width, and the column's horizontal alignment centres that block.
            SegmentedText(
                text = stepModel.stepTitle,
                textAlign = TextAlign.Center,
                style = AppTheme2.typography.title,
            )
            Spacer(
                modifier = Modifier.height(getPadding().spacing.medium),
            )
            // Fixed height keeps the pattern grid in place whatever the description length
            Box(
                modifier = Modifier.height(ActivationTitleSize.size),
            ) {
                ListRowCenter(stepModel.description)
            }
            // The grid comes after the fixed-height description box, so its vertical position
            // stays the same from one step to the next.
            PatternInput(stepModel.patternInput, onPatternDrew)
        }
    }
}

/**
 * The repeat step draws the same form as the define step, with its own step model.
 */
@Composable
fun ActivationRepeatPatternForm(stepModel: ActivationStep.PatternStep, onPatternDrew: (CellPositions?) -> Unit) {
    // Any layout change to the define form also changes the repeat step.
    ActivationDefinePatternForm(stepModel, onPatternDrew)
}
