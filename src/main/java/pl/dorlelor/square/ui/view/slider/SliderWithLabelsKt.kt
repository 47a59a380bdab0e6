/*
 * Lays out an always-enabled slider with a label row beneath it, taking the range, thumb test tag
 * and label texts from sliderModel. The value and both callbacks are passed through to Slider
 * unchanged.
 */
package pl.dorlelor.square.ui.view.slider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.row.SliderTextLabelWithValue

@Composable
internal fun SliderWithLabels(
    modifier: Modifier = Modifier,
    sliderModel: SliderModel,
    model: StateProvider,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null
) {
    with(sliderModel) {
        Column(
            modifier = modifier
        ) {
            // minValue and maxValue are converted to Float to form the slider's value range.
            Slider(
                model = model,
                enabled = true,
                value = value,
                onValueChange = onValueChange,
                valueRange = minValue.toFloat()..maxValue.toFloat(),
                onValueChangeFinished = onValueChangeFinished,
                testTag = thumbTestTag
            )
            // startLabel is passed as the row's label and endLabel as its value, with small top
            // spacing below the slider.
            SliderTextLabelWithValue(
                modifier = Modifier.padding(
                    top = getPadding().spacing.small
                ),
                label = startLabel,
                value = endLabel
            )
        }
    }
}
