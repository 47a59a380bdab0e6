/*
 * Wraps FavoriteTicketPostProcessor alone in a CompositePostprocessor. This gives the same
 * AuthorizationPostProcessor type as PostprocessorsProvider without any of its other entries, and
 * the list is built once per provider instance.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository

class TicketsPostprocessorsProvider(
    eventRepository: EventBus,
    ticketsListRepository: UserLockRepository,
) {
    val postprocessors: AuthorizationPostProcessor = CompositePostprocessor(
        postprocessors = listOf(
            FavoriteTicketPostProcessor(
                eventRepository = eventRepository,
                ticketsListRepository = ticketsListRepository,
            )
        )
    )
}
