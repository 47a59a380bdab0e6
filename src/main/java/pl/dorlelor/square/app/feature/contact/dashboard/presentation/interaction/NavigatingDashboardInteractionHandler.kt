/*
 * Supplies the tab actions for a user who is not logged in but has a mobile profile, as installed
 * by NotLoggedInDashboardPresentation. Alerts hands a task to the pending navigation service
 * instead of acting directly. Contacts, notifications and settings return newly created
 * presentations, and messages does nothing.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardTabs
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

class NavigatingDashboardInteractionHandler(
    private val presentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation,
    val eventRepository: EventBus,
    private val userSegment: UserSegment?
) : DashboardTabs {

    /**
     * The logout event is not posted here. It is posted only when the navigation service runs the
     * UserParamsTask callback, whose two arguments are ignored. The method returns NoAction at
     * once, whatever the task does later.
     */
    override fun getAlerts(): DashboardAction {
        navigationService.navigate(
            NavigationTask.UserParamsTask { _, _ ->
                eventRepository.post(
                    EventBusEvent.LogoutEvent.LogoutCompleted
                )
            }
        )
        return DashboardAction.NoAction
    }

    override fun getMessages(): DashboardAction {
        return DashboardAction.NoAction
    }
    override fun getContacts(): DashboardAction {
        return DashboardAction.ShowEncouragement(
            presentationFactory.createEncouragementMessagePresentation()
        )
    }

    override fun getNotifications(): DashboardAction {
        return DashboardAction.ShowCardBlocking(
            presentationFactory.createCardBlockingPresentation()
        )
    }

    /**
     * The segment comes from the start info lookup and is null when that lookup returned nothing.
     */
    override fun getSettings(): DashboardAction {
        return DashboardAction.ShowFaq(
            presentationFactory.createFaqListPresentation(userSegment)
        )
    }
}
