/*
 * Lays out a label above a text field. The label slides from a vertically centred position to the
 * top as labelProgress goes from 0 to 1. Each slot is subcomposed and measured with the full
 * incoming constraints, and only the first placeable of each slot is used. The measured heights
 * set a block height of at least sectionSpacing. The placement functions then position the label,
 * the field below it, and a spacer only when the content exceeds that minimum.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * This is the minimum height of the label-plus-field block and also the threshold for placing the
 * spacer.
 */
val sectionSpacing = 38.dp

@Composable
fun InputLabelValue(
    modifier: Modifier,
    labelContent: @Composable () -> Unit,
    textFieldContent: @Composable () -> Unit,
    labelProgress: State<Float>,
) {
    SubcomposeLayout(
        modifier = modifier,
        measurePolicy = { constraints ->
            val contentWidth: Int = constraints.maxWidth

            val labelPlaceables = subcompose(InputSection.LabelSection) {
                labelContent()
            }.map {
                it.measure(constraints)
            }

            val textFieldPlaceables = subcompose(InputSection.TextFieldSection) {
                textFieldContent()
            }.map {
                it.measure(constraints)
            }

            val spacerPlaceables = subcompose(InputSection.SpacerSection, InputLabelValueSingletons.valuePreviewLambda)
                .map {
                    it.measure(constraints)
                }

            val labelHeight = labelPlaceables.firstOrNull()?.height ?: 0
            val textFieldHeight = textFieldPlaceables.firstOrNull()?.height ?: 0

            val defaultContentHeight: Int = sectionSpacing.roundToPx()
            val sectionH = labelHeight + textFieldHeight
            val sectionHeight: Int = maxOf(defaultContentHeight, sectionH)
            // Content taller than the default gets extra room for the spacer below it
            val contentHeight: Int = if (sectionHeight != defaultContentHeight) {
                // At density 1, a 20 px label and a 30 px field give a sectionHeight of 50, above
                // the 38 px default, so the layout is 55 px tall.
                5.dp.roundToPx() + sectionHeight
            } else {
                sectionHeight
            }

            layout(
                width = contentWidth,
                height = contentHeight,
            ) {
                placeSections(
                    defaultHeight = defaultContentHeight,
                    height = sectionHeight,
                    labelPlaceables = labelPlaceables,
                    textFieldPlaceables = textFieldPlaceables,
                    spacerPlaceables = spacerPlaceables,
                    labelProgress = labelProgress,
                )
            }
        },
    )
}

fun Placeable.PlacementScope.placeSections(
    defaultHeight: Int,
    height: Int,
    labelPlaceables: List<Placeable>,
    textFieldPlaceables: List<Placeable>,
    spacerPlaceables: List<Placeable>,
    labelProgress: State<Float>,
) {
    // placeSections passes its arguments on unchanged.
    placeLabelAndField(
        defaultHeight = defaultHeight,
        height = height,
        labelPlaceables = labelPlaceables,
        textFieldPlaceables = textFieldPlaceables,
        spacerPlaceables = spacerPlaceables,
        labelProgress = labelProgress,
    )
}

private fun Placeable.PlacementScope.placeLabelAndField(
    defaultHeight: Int,
    height: Int,
    labelPlaceables: List<Placeable>,
    textFieldPlaceables: List<Placeable>,
    spacerPlaceables: List<Placeable>,
    labelProgress: State<Float>,
) {
    val labelPlaceable = labelPlaceables.firstOrNull()
    val textFieldPlaceable = textFieldPlaceables.firstOrNull()
    val spacerPlaceable = spacerPlaceables.firstOrNull()

    var currentHeight: Int = 0

    labelPlaceable?.let {
        // With height 50 and a 20 px label, halfHeightDifference is 15, so the label sits at y 15
        // at progress 0 and at y 0 at progress 1. Because labelProgress is read here, the
        // animation is tied to the placement phase.
        val halfHeightDifference: Int = (height - it.height).div(2)
        val yAnimated: Int = (halfHeightDifference * labelProgress.value).roundToInt()
        it.placeRelative(0, halfHeightDifference - yAnimated)
        currentHeight += it.height
    }

    textFieldPlaceable?.let {
        // The field is placed directly below the label's full height, whatever the label's
        // animated offset.
        it.placeRelative(0, currentHeight)
        currentHeight += it.height
    }

    // Because sectionHeight is the maxOf with the default, this holds only when the label and
    // field together exceed it. That matches the extra 5 dp added to the layout height.
    if (height > defaultHeight) {
        spacerPlaceable?.let { it.placeRelative(0, currentHeight) }
    }
}
