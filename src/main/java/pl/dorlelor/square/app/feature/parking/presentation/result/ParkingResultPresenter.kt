/*
 * Stops the parking session named by id and turns the stopped session's summary into an
 * authorization result presentation, all inside the GuardedTask that getParkingSession returns.
 */
package pl.dorlelor.square.app.feature.parking.presentation.result

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource

class ParkingResultPresenter(
    private val id: String,
    private val repository: ParkingSessionSource,
    private val resultFactory: AuthorizationPresentationFactory
) : BasePresentation(), ParkingResultView {

    override fun getParkingSession(): GuardedTask = GuardedTask {
        // The stop call's result is cast to the summary type, so any other returned type throws
        // ClassCastException inside the task.
        val session = repository.stopParking(id) as ParkingParkingSummaryResponse
        val authorizationResult = FeatureAction.ParkingAction.Finished(session)

        // The factory gets the finished action wrapping that summary, plus a completed
        // confirmation whose payload is Unit.
        resultFactory.createAuthorizationPresentation(
            authorizationResult,
            ConfirmationResult.CompletedResult(Unit)
        )
    }

}
