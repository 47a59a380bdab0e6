/*
 * Confirmed-payment action for one trip, which TripListPresenter.createAction turns into a payment
 * task.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList

import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction

data class ConfirmTripPayment(val tripRef: String) : HighwaysVehicleAction()
