/*
 * Publishes highway events after a completed and successful vehicle authorization: Confirm reports
 * the status DEACTIVATED, Cancel reports HighwayOpened, and every other action is ignored.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.utils.ConfirmationUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.highway.HighwayStatus

class HighwayEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Success comes from ConfirmationUtils.isSuccessful, so a completed but unsuccessful
        // result publishes neither event.
        if (result is ConfirmationResult.CompletedResult && ConfirmationUtils.isSuccessful(result)) {
            when (action) {
                is FeatureAction.HighwaysAction.VehicleAction.Confirm -> eventRepository.publish(EventBusEvent.HighwayEvent.HighwayStatusChanged(HighwayStatus.DEACTIVATED))
                is FeatureAction.HighwaysAction.VehicleAction.Cancel -> eventRepository.publish(EventBusEvent.HighwayEvent.HighwayOpened)
                else -> Unit
            }
        }
    }
}
