package pl.dorlelor.square.ui.widget.moneybox

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The money box slider's track color and sizes: each stop's dot with its border, then the thumb
 * with its border. They are fixed once and shared through the single instance.
 */
internal object MoneyboxValues {
    val trackColor = Color(4294243572L)
    val dotSize = 13.dp
    val dotBorderWidth = 3.dp
    val thumbSize = 20.dp
    val thumbBorderWidth = 6.dp
}
