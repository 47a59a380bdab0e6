/*
 * Watches an ongoing parking session and, once it ends, publishes a summary presentation on the
 * event bus. Each scope delivered through the change notifier starts a coroutine that polls the
 * vehicle every five seconds. When the in-progress flag turns false, it emits a guarded task that
 * stops parking and maps the ended session to a result, with the action variant chosen by
 * autoRefresh.
 */
package pl.dorlelor.square.app.feature.parking.presentation

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.pollUntil
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingIsParkingProgressResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsResult
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource

internal class ParkingPresenter(
    scopeProvider: ChangeNotifier,
    private val parkingRepository: ParkingSessionSource,
    private val resultFactory: (FeatureAction.ParkingAction) -> ProcessResultMapper,
    private val currentParking: CheckCurrentParkingResponse.Details,
    private val autoRefresh: Boolean,
    private val actionEventBus: EventBus
) {

    init {
        // Polling starts only when a scope is delivered, and each delivery launches its own poll.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        scope.launch {
            // With no parking id, the coroutine finishes at once and nothing is polled.
            currentParking.idVasParking?.let { waitForParkingEnd(it) }
        }
    }

    // Polls every 5 seconds until the parking session is no longer in progress.
    private suspend fun waitForParkingEnd(parkingId: String) {
        pollUntil(
            delay = 5.seconds,
            condition = { it.isParkingInProgress == false }
        ) {
            val vehicle = parkingRepository.getVehicleById(parkingId) as ParkingIsParkingProgressResponse
            // Only an explicit false ends the session, and a null flag counts as still in
            // progress. The summary is emitted on the same poll that satisfies the stop condition.
            if (vehicle.isParkingInProgress == false) {
                showParkingSummary(parkingId)
            }
            vehicle
        }
    }

    private suspend fun showParkingSummary(parkingId: String) {
        actionEventBus.emit(
            ParkingDetailsResult.ShowPresentation(
                GuardedTask {
                    // Runs only when the emitted task is executed, not when it is emitted.
                    val sessionEnded = parkingRepository.stopParking(parkingId) as ParkingParkingSummaryResponse

                    resultFactory(
                        if (autoRefresh) {
                            FeatureAction.ParkingAction.EndStartAndStop(sessionEnded)
                        } else {
                            FeatureAction.ParkingAction.EndStartAndStopBeforeLogin(sessionEnded)
                        }
                    ).mapResult(ConfirmationResult.CompletedResult(sessionEnded))
                }
            )
        )
    }
}
