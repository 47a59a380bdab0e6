/*
 * Defines the two requests BlikTicketUseCase accepts, both acting as their own authorization
 * providers. Each carries the checked ticket details and a useConfirmation flag, which the base
 * class packs once into an AcceptTicket feature action. AcceptTicketRequest adds the ticket id,
 * and ConfirmTransactionRequest adds a token and the awaiting confirmation.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation

sealed class BlikUseCaseRequest(
    private val details: BlikCheckTicketTransactionResponse,
    private val useConfirmation: Boolean
) : AuthorizationProvider {

    /**
     * Built once at construction from the constructor arguments, so getAuthorization returns the
     * same instance on every call, and a confirm request also reports an AcceptTicket action.
     */
    private val authorizationRequest = FeatureAction.BlikAction.AcceptTicket(
        details,
        useConfirmation,
    )

    override fun getAuthorization(): FeatureAction.BlikAction.AcceptTicket {
        return authorizationRequest
    }

    /** Holds the requests' builders in the form the transaction form calls them (see BlikTransactionForm). */
    companion object

    /**
     * Its ticketId is the only field the accept branch of BlikTicketUseCase reads.
     */
    class AcceptTicketRequest(
        val ticketId: String,
        details: BlikCheckTicketTransactionResponse,
        useConfirmation: Boolean
    ) : BlikUseCaseRequest(
        details = details,
        useConfirmation = useConfirmation,
    )

    /**
     * Its token and confirmation.uuid are what the confirm branch sends to the confirmation
     * repository.
     */
    class ConfirmTransactionRequest(
        val token: String,
        val confirmation: AwaitingConfirmation,
        details: BlikCheckTicketTransactionResponse,
        useConfirmation: Boolean
    ) : BlikUseCaseRequest(
        details = details,
        useConfirmation = useConfirmation,
    )
}
