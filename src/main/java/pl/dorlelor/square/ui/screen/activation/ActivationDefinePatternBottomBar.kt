package pl.dorlelor.square.ui.screen.activation

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * The bottom bar of the pattern step: the step's proceed button, as the other steps' bars draw it.
 * A pattern is submitted by drawing it, and the pattern steps leave proceed null, so the bar is
 * then empty.
 */
@Composable
fun ActivationDefinePatternBottomBar(stepModel: ActivationStep.PatternStep, onClickListener: (Any?) -> Unit) {
    stepModel.proceed?.let { button ->
        ScreenComponent {
            PrimaryButton(text = button.text, onClick = { onClickListener(button) })
        }
    }
}
