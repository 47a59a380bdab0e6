/*
 * Turns actions from the mobile authorization screen into the next step, and supplies the screen's
 * title and content. Accept and Reject each build details for the interactor and wrap what confirm
 * or reject returns in a Loading step. Close finishes, Back posts a scan-stopped event on the
 * event bus and then cancels, and any other entity cancels. Content comes from a GuardedTask that
 * marks the push notification idPush as read and passes the result, with the confirmed flag, to
 * the mapper.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class MobileAuthorizationPresenter(
        private val idPush: String,
        private val confirmed: Boolean,
        private val mobileAuthorizationConfirmDelegate: MobileAuthorizationInteractor,
        private val notificationsRepository: NotificationHistoryRepository,
        private val eventRepository: EventBus) : BasePresentation(), MobileAuthorizationScreen2 {

    /**
     * Read once, when the presenter is built, and every getHeader call returns it unchanged.
     */
    private val toolbar = Translations.MobileAuthorizationTranslations.mobileAuthorization.titleText

    /**
     * Accept throws IllegalArgumentException with "Meta cannot be null" when the notification
     * details carry no meta. Reject sends its notification with an empty attribute list.
     */
    override fun createPresenter(entity: Placeholder): MobileAuthorizationStep =
            when (entity) {
                is MobileAuthorizationAction.Accept -> MobileAuthorizationStep.Loading(
                        mobileAuthorizationConfirmDelegate.confirm(
                                MobileAuthorizationInteractor.MobileAuthorizationDetails(
                                        requireNotNull(entity.notificationDetails.meta) { "Meta cannot be null" },
                                        entity.notificationDetails.attributes
                                )
                        )
                )
                is MobileAuthorizationAction.Reject -> MobileAuthorizationStep.Loading(
                        mobileAuthorizationConfirmDelegate.reject(
                                MobileAuthorizationInteractor.MobileAuthorizationDetails(
                                        entity.notification,
                                        listOf()
                                )
                        )
                )
                is MobileAuthorizationAction.Close -> MobileAuthorizationStep.Finished
                is MobileAuthorizationAction.Back -> {
                    // The event is posted before the step is returned, so listeners hear that
                    // scanning stopped on every Back.
                    eventRepository.post(EventBusEvent.ScanEvent.ScanStopped)
                    MobileAuthorizationStep.Cancelled
                }
                else -> MobileAuthorizationStep.Cancelled
            }


    override fun getHeader(): RichText = toolbar

    /**
     * markAsRead runs only when the task's function is invoked, not at the moment getStrings is
     * called.
     */
    override fun getStrings(): GuardedTask =
            GuardedTask(
                    function = {
                        MobileAuthorizationMapper.buildScreen(
                                notificationsRepository.markAsRead(id = idPush),
                                confirmed
                        )
                    }
            )
}
