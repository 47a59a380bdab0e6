/*
 * Derives row height and middle-row offset: 200.dp over 5 rows gives 40.dp and 80.dp.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

import androidx.compose.ui.unit.Dp

data class WheelPickerProperties(
    val numberOfRowsToDisplay: Int,
    val wheelHeight: Dp,
    val wheelWidth: Dp
) {
    val rowHeight: Dp = wheelHeight / numberOfRowsToDisplay

    val centerOffset: Dp = (rowHeight * ((numberOfRowsToDisplay-1) / 2))
}
