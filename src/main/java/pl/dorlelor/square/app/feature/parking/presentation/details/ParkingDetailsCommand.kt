/*
 * Button actions of the parking details screen, each a singleton ActionItem carrying no data.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import pl.dorlelor.square.app.action.ActionItem

sealed class ParkingDetailsCommand : ActionItem {
    object DismissCommand : ParkingDetailsCommand()
    object FinishCommand : ParkingDetailsCommand()
    object ExtendCommand : ParkingDetailsCommand()
}
