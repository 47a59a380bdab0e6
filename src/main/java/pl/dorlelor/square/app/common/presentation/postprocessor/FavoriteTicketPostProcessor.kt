/*
 * Turns a completed authorization into ticket events on the event bus. Opening the ticket list, a
 * purchase, and using ticket functionalities each post their own event. A successful purchase
 * first asks the lock repository for a user lock on the ticket's id. Results that are not
 * completed post nothing.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.utils.isSuccessful
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository
import pl.dorlelor.square.SquareLogger

class FavoriteTicketPostProcessor(
    private val eventRepository: EventBus,
    private val ticketsListRepository: UserLockRepository,
) : AuthorizationPostProcessor {
    private suspend fun addTicketToFavorites(action: FeatureAction.TicketAction.TicketPurchase) {
        // Any failure of the lock request is logged and swallowed, so the purchase event is still
        // posted afterwards.
        try {
            // A purchase with no ticket, or a ticket with no id, requests nothing.
            val ticket = action.ticket ?: return
            val id = ticket.id ?: return
            ticketsListRepository.requestUserLock(id)
        } catch (multiException: Exception) {
            SquareLogger.error(multiException, "Cannot add ticket to favorites")
        }
    }

    override suspend fun process(
        result: ConfirmationResult,
        action: FeatureAction,
    ) {
        when (result) {
            is ConfirmationResult.CompletedResult -> {
                if (action is FeatureAction.TicketAction.Open) {
                    eventRepository.post(EventBusEvent.TicketEvent.TicketListOpened)
                } else if (action is FeatureAction.TicketAction.TicketPurchase) {
                    if (result.isSuccessful()) {
                        addTicketToFavorites(action)
                    }
                    // This is posted whether or not the purchase succeeded, after any lock request
                    // has returned.
                    eventRepository.post(EventBusEvent.TicketEvent.TicketRefunded)
                } else if (action is FeatureAction.TicketAction.TicketFunctionalities) {
                    eventRepository.post(EventBusEvent.TicketEvent.TicketActivated)
                }
            }
            else -> {}
        }
    }
}
