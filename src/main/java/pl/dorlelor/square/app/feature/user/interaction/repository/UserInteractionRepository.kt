package pl.dorlelor.square.app.feature.user.interaction.repository

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.feature.user.interaction.domain.UserInteraction

interface UserInteractionRepository {

    /**
     * Unlike the suspend repositories, this call is synchronous and returns nothing.
     */
    fun clearInteractions()

    val interactions: StateFlow<UserInteraction?>
}
