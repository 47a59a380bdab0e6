/*
 * Holds the shared tooltip data: the model to show, a swappable reference to the anchor's bounds
 * state, the vertical offset, and observable activity and visibility flags.
 */
package pl.dorlelor.square.ui.view.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect

import pl.dorlelor.square.app.widget.ClickableMessageModel

class TooltipState(
    tooltipModel: ClickableMessageModel? = null,
    bounds: MutableState<Rect?> = mutableStateOf(null),
    isActive: MutableState<Boolean> = mutableStateOf(false)
) {
    val counter = mutableStateOf(0)
    val isVisible = mutableStateOf(true)
    var tooltipModel = tooltipModel
    var bounds = bounds
    val isActive = isActive

    var tooltipOffset: Float = 0f
}
