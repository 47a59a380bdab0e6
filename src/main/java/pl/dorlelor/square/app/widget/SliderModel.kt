/*
 * Slider configuration with a range that defaults to 0.0 to 1.0, a step, end labels, the selected
 * value and a thumb test tag.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Observable

data class SliderModel(
    val minValue: Double = 0.0,
    val maxValue: Double = 1.0,
    val startLabel: RichText,
    val endLabel: RichText,
    val selectedValue: Observable,
    val step: Double,
    val thumbTestTag: String
) {
    companion object
}
