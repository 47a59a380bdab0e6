/*
 * Extension entry point that draws a ParkingModel by passing itself and onClick straight to
 * ParkingCircle.
 */
package pl.dorlelor.square.ui.view.parking

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.parking.ParkingModel

@Composable
internal fun ParkingModel.Widget(
    onClick: (Placeholder) -> Unit,
) {
    ParkingCircle(this, onClick)
}
