package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Screen contract for start/stop details. Its tariff holder is read-only.
 */
interface StartAndStopDetailsScreen : LifecycleOwner {
    fun createPresenter(host: Placeholder): StartAndStopAction

    val summaryWidget: RichText

    val parkingSession: GuardedTask

    val tariff: ReadOnlyStateHolder<*>
}

/** The details presentation under the name the start screen gives its task's result (openDetails hands it to navigateToDetails). */
typealias ParkingDetailsResult = StartAndStopDetailsScreen
