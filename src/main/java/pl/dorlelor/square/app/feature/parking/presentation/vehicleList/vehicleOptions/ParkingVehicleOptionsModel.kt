/*
 * Holds what the vehicle options drawer shows: a header with its close button, then the action
 * rows in order.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions

import pl.dorlelor.square.app.widget.drawer.DrawerItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

data class ParkingVehicleOptionsModel(
    val header: DrawerItem,
    val actionButtons: List<StatefulListItem>,
)
