/*
 * Drives the logged-in contact dashboard. One DashboardInteractionHandler is built when the
 * presenter is created, and every createQuickActions call returns it. dashboardData wraps the
 * count fetch and its mapping into a GuardedTask. The same factory instance is passed twice to the
 * superclass.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.loggedin

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.ContactDashboardPresenter
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardMapper
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteractionHandler
import pl.dorlelor.square.app.feature.contact.dashboard.repository.DashboardCountDataSource
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesFlowSource
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.translations.Translations

class LoggedInDashboardPresentation(
    navigationService: PendingNavigation,
    presentationFactory: AppPresentationFactory2,
    segment: UserSegment?,
    eventRepository: EventBus,
    private val getContactMessageCounterRepository: MessagesFlowSource,
    private val fastContactInfoSkeletonRepository: DashboardCountDataSource
) : ContactDashboardPresenter(
    presentationFactory,
    presentationFactory
) {
    private val isLoggedIn = true

    /**
     * Built eagerly from constructor arguments, so the handler's segment cannot change for this
     * presenter's lifetime.
     */
    private val interactionHandler = DashboardInteractionHandler(
        presentationFactory = presentationFactory,
        navigationService = navigationService,
        eventRepository = eventRepository,
        userSegment = segment
    )

    /**
     * The return type is narrowed to DashboardInteractionHandler, which a Kotlin override may do
     * because that class implements DashboardTabs.
     */
    override fun createQuickActions(): DashboardInteractionHandler {
        return interactionHandler
    }

    /**
     * This is a custom getter, so each read yields a new GuardedTask. The count fetch, the message
     * stream lookup and the mapping all sit inside its function lambda and are repeated each time
     * that lambda runs.
     */
    override val dashboardData: GuardedTask get() {
        return GuardedTask(
            function = {
                val response =  fastContactInfoSkeletonRepository.fetchCount()

                DashboardMapper(
                    Translations.ContactTranslations.dashboard.quickActionsSection.callAction.title,
                    Translations.ContactTranslations.dashboard.quickActionsSection.cardBlockingAction.title,
                    getContactMessageCounterRepository.observeMessages()
                ).map(response)
            }
        )
    }
}
