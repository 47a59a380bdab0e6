/*
 * Supplies the tab actions for a logged-in user, as built by LoggedInDashboardPresentation.
 * Messages, contacts, notifications and settings each wrap a newly created presentation in their
 * action. Alerts only posts an event and returns NoAction. The FAQ list is filtered by the segment
 * fixed at construction.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardTabs
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

class DashboardInteractionHandler(
    private val presentationFactory: AppPresentationFactory2,
    private val navigationService: PendingNavigation,
    private val eventRepository: EventBus,
    private val userSegment: UserSegment?,
) : DashboardTabs {

    /**
     * The logout event is posted synchronously on every call, before the method returns. The
     * returned NoAction leaves any reaction to the bus subscribers.
     */
    override fun getAlerts(): DashboardAction {
        eventRepository.post(
            EventBusEvent.LogoutEvent.LogoutCompleted
        )
        return DashboardAction.NoAction
    }

    override fun getMessages(): DashboardAction {
        return DashboardAction.ShowDocuments(
            presentationFactory.createDocumentListPresentation()
        )
    }

    override fun getContacts(): DashboardAction {
        return DashboardAction.ShowMessages(
            presentationFactory.createContactMessagesPresentation(null)
        )
    }

    override fun getNotifications(): DashboardAction {
        return DashboardAction.ShowCardBlocking(
            presentationFactory.createCardBlockingPresentation()
        )
    }

    override fun getSettings(): DashboardAction {
        // A null segment is passed to the factory unchanged.
        return DashboardAction.ShowFaq(
            presentationFactory.createFaqListPresentation(userSegment)
        )
    }
}
