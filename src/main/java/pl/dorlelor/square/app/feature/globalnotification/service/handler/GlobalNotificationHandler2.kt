package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService

/**
 * Notification status handler: a HidePush event from the session event stream cancels the shown
 * notification with that id.
 */
class GlobalNotificationHandler2(
    private val sessionEventRepository: SupplierUseCase<Flow<EventBusEvent>>,
    private val coroutineScope: CoroutineScope,
    navigationService: PendingNavigation,
    private val pushNotificationService: PushNotificationService,
    channelMediator: MobileProfileDataSource,
    holder: ProcessingStateHolder,
    appScope: CoroutineScope,
) : GlobalNotificationHandler() {

    override fun onAttached() {
        sessionEventRepository.get()
            .filterIsInstance<EventBusEvent.PushEvent.HidePush>()
            .onEach { pushNotificationService.cancelNotification(it.notificationId.toString()) }
            .launchIn(coroutineScope)
    }
}
