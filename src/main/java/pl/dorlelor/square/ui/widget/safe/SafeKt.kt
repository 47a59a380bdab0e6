/*
 * Renders a card for editing funds: a header, an amount row, and, unless the state is
 * NOT_EDITABLE, a slider with its range labels, followed by a separator and the model's info box.
 * The slider keeps a local amount seeded from the model's selected value. Each drag position is
 * snapped to the slider step by snapAmount. The caller gets the amount only when a drag finishes
 * while the section is ACTIVE.
 */
package pl.dorlelor.square.ui.widget.safe

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlin.math.ceil
import kotlin.math.roundToInt

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.FoundsEditSection
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.FoundsEditSection.FoundsState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.theme
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.row.SliderTextLabelWithValue
import pl.dorlelor.square.ui.view.slider.Slider
import pl.dorlelor.square.ui.widget.accordion.widget

@Composable
private fun Header(model: FoundsEditSection) {
    SegmentedText(
        text = model.title,
        modifier = Modifier.padding(
            top = theme.spacing.extra,
            bottom = theme.spacing.large,
            start = theme.spacing.extra,
            end = theme.spacing.extra
        ),
        style = AppTheme2.typography.header2
    )
}

@Composable
private fun SafeFoundsSection(
    model: FoundsEditSection,
    onValueChange: (Placeholder) -> Unit
) {
    // The row is enabled only in ACTIVE state and allows input in every state except NOT_EDITABLE;
    // clicks are passed straight to the caller's handler.
    EditableTextLabelWithValue(
        model = model,
        isEnabled = model.state.isActive,
        canUserEditInput = !model.state.isNotEditable,
        modifier = Modifier.padding(start = theme.padding.default),
        onClick = onValueChange,
    )
}

@Composable
private fun SafeMinMaxAmountRow(
    model: FoundsEditSection,
) {
    Spacer(Modifier.size(theme.spacing.small))

    val textStart = model.slider.startLabel
    val textEnd = model.slider.endLabel

    // The slider's start label goes in the label slot and its end label in the value slot.
    SliderTextLabelWithValue(
        label = textStart,
        value = textEnd,
        modifier = Modifier.padding(
            start = theme.padding.default,
            end = theme.padding.default,
            bottom = theme.spacing.extra
        )
    )
}

@Composable
private fun SafeSliderRow(
    model: FoundsEditSection,
    onValueChange: (Double) -> Unit
) {
    // The slider's limits come from the model's minimum and maximum, converted to floats.
    val clampRange = model.slider.minValue.toFloat()..model.slider.maxValue.toFloat()
    // Keyed on model, so a new model instance resets the local amount to its selected value; drag
    // updates stay here until the drag ends.
    val sliderAmount = remember(model) { ObservableState<Double>(model.slider.selectedValue) }.collectAsMutableState()
    // Also keyed on model, so the skip flag is set again whenever the model changes.
    var skipNextChange by remember(model) { mutableStateOf(true) }

    Slider(
        model = model,
        enabled = model.state.isActive,
        value = sliderAmount.value.toFloat(),
        onValueChange = {
            // The first change reported after (re)creation for this model is ignored
            if (skipNextChange) {
                skipNextChange = false
            } else {
                // With step 50 and max 1000, a raw position of 120 is stored as 150.
                sliderAmount.value = snapAmount(it.toDouble(), model.slider)
            }
        },
        modifier = Modifier.padding(horizontal = theme.padding.default),
        valueRange = clampRange,
        onValueChangeFinished = {
            if (model.state.isActive) {
                // Sends the last snapped amount, not the raw thumb position, and nothing while the
                // section is inactive.
                onValueChange(sliderAmount.value)
            }
        },
        testTag = model.slider.thumbTestTag
    )
}

@Composable
fun SafeView(
    model: FoundsEditSection,
    amountChangedOnSlider: (Double) -> Unit,
    onClick: (Placeholder) -> Unit
) {
    ComponentCard(modifier = Modifier.wrapContentHeight().fillMaxWidth()) {
        Column {
            Header(model = model)
            SafeFoundsSection(model = model, onValueChange = onClick)

            // Extra spacing is added only in this state, where the slider rows below are not
            // shown.
            if (model.state == FoundsState.NOT_EDITABLE) {
                Spacer(Modifier.height(theme.spacing.extra))
            }

            if (!model.state.isNotEditable) {
                SafeSliderRow(model = model, onValueChange = amountChangedOnSlider)
                SafeMinMaxAmountRow(model = model)
            }

            Separators.StartingLeft()
            model.infoBox.widget()
        }
    }
}

/**
 * True only for ACTIVE; every other state leaves the row and slider disabled.
 */
private val FoundsState.isActive: Boolean
    get() = this == FoundsState.ACTIVE

private val FoundsState.isNotEditable: Boolean
    get() = this == FoundsState.NOT_EDITABLE

/**
 * Rounds the amount up to a multiple of the slider's step, capped at the slider's maximum.
 * Amounts below half a step become zero.
 */
private fun snapAmount(amount: Double, slider: SliderModel): Double {
    val step = slider.step
    // Runs before the zero-step check, so with step 0 a negative amount still becomes 0.0. With
    // step 50, an amount of 20 is below 25 and becomes 0.0.
    if (amount < step / 2) {
        return 0.0
    }
    if (step == 0.0) {
        // With no step there is nothing to snap to, so a non-negative amount is returned as it is.
        return amount
    }
    // Rounds up, never to the nearest step: 101 with step 50 gives ceil(2.02) = 3, so 150.
    val snapped = ceil(amount / step).roundToInt() * step
    // With step 50 and max 980, an amount of 990 snaps to 1000 and is capped to 980, which need
    // not be a multiple of the step.
    return if (snapped > slider.maxValue) slider.maxValue else snapped
}
