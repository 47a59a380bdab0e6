/*
 * Implements InteractionService on top of a UserInteractionRepository and keeps no state of its
 * own.
 */
package pl.dorlelor.square.app.feature.app.interaction.service

import pl.dorlelor.square.app.feature.user.interaction.repository.UserInteractionRepository

public class UserInteractionMonitoringService(
    private val userInteractionMonitoringRepository: UserInteractionRepository,
) : InteractionService {
    override fun recordInteraction() {
        // Each recorded interaction clears the repository's interactions, and no interaction data
        // is passed along.
        userInteractionMonitoringRepository.clearInteractions()
    }
}
