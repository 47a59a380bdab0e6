/*
 * Fetches the parking settings and returns them unchanged. Before returning, on Android only and
 * when no parking is in progress, it posts an event to hide the push notification with id 10.
 */
package pl.dorlelor.square.app.feature.parking.usecase

import unnamed.AppUtils
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.repository.ParkingFetchSource

class ParkingSettingsUseCase(
    private val parkingServiceRepository: ParkingFetchSource,
    private val eventRepository: EventBus
) : NoArgUseCase<ParkingSettings> {
    override suspend fun execute(): ParkingSettings {
        val settings = parkingServiceRepository.fetchAll() as ParkingSettings

        // Both conditions must hold. With a parking running, or on any other platform, no event is
        // posted.
        if (!settings.isParkingInProgress && AppUtils.platform == Platform.ANDROID) {
            eventRepository.post(
                EventBusEvent.PushEvent.HidePush(notificationId = 10)
            )
        }
        return settings
    }
}
