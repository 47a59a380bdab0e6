/*
 * Action asking to pay one trip; TripListPresenter answers it with a confirmation dialog.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList

import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction

data class TripPayment(val tripRef: String) : HighwaysVehicleAction()
