package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService

/**
 * Notification status handler: a HidePush event from the session event stream cancels the shown
 * notification with that id; a tapped notification's operation or message is handed to the
 * navigation service as a push event task, which opens the notifications once the user is logged in; a tapped BLIK
 * transaction's push opens that transaction, checked by its push id.
 */
class GlobalNotificationHandler2(
    private val sessionEventRepository: SupplierUseCase<Flow<EventBusEvent>>,
    private val coroutineScope: CoroutineScope,
    private val navigationService: PendingNavigation,
    private val pushNotificationService: PushNotificationService,
    channelMediator: MobileProfileDataSource,
    holder: ProcessingStateHolder,
    appScope: CoroutineScope,
) : GlobalNotificationHandler() {

    override fun onAttached() {
        sessionEventRepository.get()
            .filterIsInstance<EventBusEvent.PushEvent.HidePush>()
            .onEach { pushNotificationService.setBadgeCount(it.notificationId) }
            .launchIn(coroutineScope)
        sessionEventRepository.get()
            .mapNotNull {
                when (it) {
                    is EventBusEvent.PushEvent.Authorized -> it.data
                    is EventBusEvent.PushEvent.MarketingMessage -> it.data
                    is EventBusEvent.PushEvent.MarketingMessageDetailed -> it.data
                    else -> null
                }
            }
            .onEach { navigationService.navigate(NavigationTask.PushEventTask(it) { (this as AppComponent).navigateToNotifications() }) }
            .launchIn(coroutineScope)
        sessionEventRepository.get()
            .filterIsInstance<EventBusEvent.PushEvent.NewBlikTransaction>()
            .onEach { push ->
                navigationService.navigate(NavigationTask.ExecuteTask { factory, navigator ->
                    navigator.navigateToBlikTransaction(factory.createBlikTransactionPresentation(TransactionEvent.PushReceived(push.pushId)))
                })
            }
            .launchIn(coroutineScope)
    }
}
