/*
 * Turns a ticket validation response into a success result screen. mapOutcome first classifies the
 * response's tickets against the caller's ticket list. mapResult then picks that class's title,
 * description and navigation buttons from the validation translations. Every outcome uses the
 * ProcessResultSuccess type and offers a Buy destination; only the single-ticket outcome adds a
 * second button that validates the matched ticket, marked ACTIVE.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsResponse
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations

/**
 * Holds no state; map and mapResult give the same result for the same arguments.
 */
internal object TicketsValidationResultMapper {

    /** [mapResult] in the form the authorization result mapper calls it (a validation's TicketAction.TicketsLoaded). */
    fun map(tickets: List<Ticket>, response: ValidateTicketsResponse?) = mapResult(tickets, response)

    /**
     * The classification handed from mapOutcome to mapResult; only SingleTicketOutcome carries
     * data.
     */
    private sealed class ValidationOutcome {

        object MultipleTicketsOutcome : ValidationOutcome()

        class SingleTicketOutcome(val ticket: Ticket) : ValidationOutcome()

        object NoTicketOutcome : ValidationOutcome()
    }

    /**
     * With more than one ticket in the response, the outcome is Multiple whatever list holds.
     * Otherwise, a response ticket counts only if its id matches a list ticket whose
     * validateParameters is VALIDATE_QR. For example, response [A] with A in list as VALIDATE_QR
     * gives Single(A). If A has other parameters, or is absent from list, the result is NoTicket.
     */
    private fun mapOutcome(
        list: List<Ticket>,
        validateTickets: List<Ticket>?,
    ): ValidationOutcome {
        // A null response or null ticket list becomes empty, which ends in NoTicketOutcome.
        val allTickets = validateTickets.orEmpty()
        // Checked first, so list is never consulted when the response holds two or more tickets.
        return if (allTickets.count() > 1) {
            ValidationOutcome.MultipleTicketsOutcome
        } else {
            val validateTicketIds = list
                .filter { it.validateParameters == Ticket.ValidateParameters.VALIDATE_QR }
                .map { it.id }
            // Here allTickets has at most one element, so singleOrNull yields that element when
            // its id is among the QR ids and null otherwise.
            val ticket = allTickets.singleOrNull { it.id in validateTicketIds }
            // No match maps to NoTicketOutcome rather than null, so mapResult always receives an
            // outcome.
            ticket?.let { ValidationOutcome.SingleTicketOutcome(it) } ?: ValidationOutcome.NoTicketOutcome
        }
    }

    /**
     * Binding outcome in the when subject lets the single-ticket branch read outcome.ticket by
     * smart cast. That branch passes a copy of the matched ticket with state ACTIVE to
     * ValidateTicketAction and leaves the response's own ticket unchanged. The when is exhaustive
     * over the sealed outcomes, so every response maps to one of three screens.
     */
    fun mapResult(tickets: List<Ticket>, response: ValidateTicketsResponse?) = when (
        val outcome = mapOutcome(tickets, response?.tickets)
    ) {

        is ValidationOutcome.MultipleTicketsOutcome -> ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = TicketsTranslations.validation().multipleTicketsResult().title(),
            descriptions = listOf(TicketsTranslations.validation().multipleTicketsResult().description()),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    buttonTitle = TicketsTranslations.validation().multipleTicketsResult().buttonTitle(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TicketAction.Buy
                    )
                )
            ),
        )

        is ValidationOutcome.SingleTicketOutcome -> ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = TicketsTranslations.validation().singleTicketResult().title(),
            descriptions = listOf(TicketsTranslations.validation().singleTicketResult().description()),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    buttonTitle = TicketsTranslations.validation().singleTicketResult().validateButtonTitle(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TicketAction.ValidateTicketAction(
                            outcome.ticket.copy(
                                state = Ticket.TicketState.ACTIVE
                            )
                        )
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    buttonTitle = TicketsTranslations.validation().singleTicketResult().buyButtonTitle(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TicketAction.Buy
                    )
                )
            )
        )

        is ValidationOutcome.NoTicketOutcome -> ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = TicketsTranslations.validation().noTicketResult().title(),
            descriptions = listOf(TicketsTranslations.validation().noTicketResult().description()),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    buttonTitle = TicketsTranslations.validation().noTicketResult().buttonTitle(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TicketAction.Buy
                    )
                )
            )
        )
    }
}

/** The validation's success result under the name the authorization result mapper imports. */
internal typealias TicketValidationSuccessMapper = TicketsValidationResultMapper
