/*
 * Holds the latest user interaction in a state flow that starts as null. Clearing replaces it with
 * a new interaction stamped from currentTimestamp.
 */
package pl.dorlelor.square.app.feature.user.interaction.repository

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.user.interaction.domain.UserInteraction

internal class InteractionRepositoryImpl(
    private val currentTimestamp: Millisecond,
) : UserInteractionRepository {

    override val interactions: MutableStateFlow<UserInteraction?> = createStateFlow(null)

    override fun clearInteractions() {
        // The timestamp is read on each call, and after the first clear the value is no longer
        // null.
        interactions.value = UserInteraction(currentTimestamp())
    }
}
