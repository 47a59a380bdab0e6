/*
 * Runs the ticket validation screen's submit. The proceed variant given at construction decides
 * which path runs: reserve the purchase against a next ticket id, or send the ticket with no
 * events and no location. Each path publishes its event only after the repository call returns.
 * Either way, the outcome is wrapped by createFailureResult, which carries Unit on success or the
 * caught exception on failure. The model's texts are fixed at construction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract.ProceedVariant
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations
import pl.dorlelor.square.lib.translations.tickets.TicketsValidation

/**
 * ticket is the purchase that both paths act on; proceedVariant never changes, so every submit
 * takes the same path.
 */
internal class TicketsValidationPresenter(
    private val ticket: Ticket,
    private val ticketsRepository: TicketPurchaseRepository,
    private val eventEmitUseCase: EventPublishUseCase,
    private val processResultActionHandler: ProcessResultActionHandler,
    private val proceedVariant: ProceedVariant
) : BasePresentation(), TicketsValidationContract {

    /**
     * Built once from translations and independent of the ticket and the variant.
     */
    override val model: TicketsValidationModel =
        TicketsValidationModel(
            title = TicketsTranslations.validation().prompt().title(),
            subtitle = TicketsTranslations.validation().prompt().subtitle(),
            validationButton = TextAction(
                text = TicketsTranslations.validation().validateButton(),
            ),
            resignButton = TextAction(
                text = TicketsTranslations.validation().resignButton(),
            )
        )

    /**
     * Wraps a completed confirmation in an authorization handler for the given action. With no
     * exception the payload is Unit, and with one it is the exception itself. For example,
     * createFailureResult(action) yields CompletedResult(Unit), while createFailureResult(action,
     * e) yields CompletedResult(e), so one builder serves both outcomes.
     */
    private fun createFailureResult(
        action: FeatureAction,
        exception: Exception? = null
    ) = PresentationResult.SummaryResult(
        AuthorizationOperationHandler(
            action = action,
            confirmationResult = ConfirmationResult.CompletedResult(
                exception ?: Unit
            ),
            processResultActionHandler = processResultActionHandler
        )
    )

    /**
     * Both branches target TicketFunctionalities built from the ticket's ticketId and additional
     * functionalities; only the confirmation payload differs. Any Exception from the reservation
     * or the publish is caught and becomes that payload.
     */
    private suspend fun validateTicket(ticketId: String) = try {
        // The held ticket's id is the purchase id, and the variant's id is the next ticket.
        ticketsRepository.reservePurchase(
            purchaseId = ticket.id,
            nextTicketId = ticketId
        )
        // Reached only after the reservation returns normally. If publish throws, the result
        // carries that exception even though the reservation has already completed.
        eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketActivated)
        createFailureResult(
            FeatureAction.TicketAction.TicketFunctionalities(
                idMerchant = ticket.ticketId,
                additionalFunctionalities = ticket.additionalFunctionalities
            )
        )
    } catch (e: Exception) {
        createFailureResult(
            FeatureAction.TicketAction.TicketFunctionalities(
                idMerchant = ticket.ticketId,
                additionalFunctionalities = ticket.additionalFunctionalities
            ),
            e
        )
    }

    /**
     * Sends the held ticket with an empty event list and a null location. Success and failure both
     * lead to TicketsLoaded and differ only in the payload.
     */
    private suspend fun resignTicket() = try {
        ticketsRepository.sendPurchasedTicket(
            ticket = ticket,
            ticketEvents = emptyList(),
            geo = null
        )
        // Published only after the send returns; a throw from either call is caught below.
        eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketExpired)
        createFailureResult(FeatureAction.TicketAction.TicketsLoaded())
    } catch (e: Exception) {
        createFailureResult(
            FeatureAction.TicketAction.TicketsLoaded(), e
        )
    }

    /**
     * The when is exhaustive over the sealed ProceedVariant, so the task's result is the chosen
     * path's SummaryResult.
     */
    override fun submit() = GuardedTask {
        when (proceedVariant) {
            is ProceedVariant.NextTicketVariant -> validateTicket(proceedVariant.nextTicketId)
            ProceedVariant.ResignVariant -> resignTicket()
        }
    }
}

/** The confirmation prompt's texts (tickets.tickets_validation.default_values) under the names the model reads them by. */
private fun TicketsValidation.prompt() = defaultValues

/**
 * Exposes the translations' validationButton under the name the model reads it by.
 */
private fun TicketsValidation.validateButton() = validationButton

/** The reservation under the names the presenter passes: the validated purchase and the ticket that follows it. */
private suspend fun TicketPurchaseRepository.reservePurchase(purchaseId: String, nextTicketId: String) =
    reservePurchase(purchaseId, nextTicketId)

/** The send under the names the presenter passes: the ticket, its events and the location code (none on resign). */
private suspend fun TicketPurchaseRepository.sendPurchasedTicket(ticket: Ticket, ticketEvents: List<Ticket>, geo: String?) =
    sendPurchasedTicket(ticket, ticketEvents, geo)
