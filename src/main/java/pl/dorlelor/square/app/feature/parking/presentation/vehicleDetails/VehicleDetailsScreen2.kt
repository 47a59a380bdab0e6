/*
 * Pairs a VehicleDetailsEvent presenter built from a host placeholder with a rich-text summary and
 * a guarded parkingSession task, like StartAndStopDetailsScreen but without a tariff.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Screen contract for vehicle details.
 */
interface VehicleDetailsScreen2 : LifecycleOwner {
    fun createPresenter(host: Placeholder): VehicleDetailsEvent

    val summaryWidget: RichText

    val parkingSession: GuardedTask
}
