/*
 * Keeps tooltip position, visibility and data as separate observable Compose states, so each can
 * change without replacing the whole object.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ChartTooltipState(
    val position: MutableState<Float> = mutableStateOf(0f),
    val isActive: MutableState<Boolean> = mutableStateOf(false),
    val tooltipData: MutableState<ChartTooltipData> = mutableStateOf(ChartTooltipData())
)
