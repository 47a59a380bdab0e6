/*
 * Wraps the two-shortcut and card loading skeleton from lambda3 in a ScreenComponent, for use
 * inside a column.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal val FullColumnSkeletonComposable: @Composable ColumnScope.() -> Unit = {
    ScreenComponent(
        content = ParkingVehicleListComposables.lambda3,
    )
}
