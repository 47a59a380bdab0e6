/*
 * Builds two app-wide services once, when ServiceFactory is constructed, from the global event bus
 * and a repository of AppRepositoryFactory.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.app.interaction.service.InteractionService
import pl.dorlelor.square.app.feature.app.interaction.service.UserInteractionMonitoringService
import pl.dorlelor.square.app.feature.quickactions.QuickActionsListener
import pl.dorlelor.square.app.feature.quickactions.service.QuickActionsPublisherImpl

class ServiceFactory(
    appRepositoryFactory: AppRepositoryFactory,
    eventRepositoryFactory: EventBusProvider,
) {
    val quickActionsService: QuickActionsListener =
        QuickActionsPublisherImpl(eventRepositoryFactory.getGlobalEventBus())

    /**
     * Monitors through the same UserInteractionRepository instance that appRepositoryFactory
     * holds.
     */
    val appInteractionService: InteractionService =
        UserInteractionMonitoringService(appRepositoryFactory.userInteractionRepository)
}
