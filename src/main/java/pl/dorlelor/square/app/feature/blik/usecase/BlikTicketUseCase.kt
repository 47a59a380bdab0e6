/*
 * Runs one step of a BLIK ticket flow as a post-processed use case. fetch takes the authorization
 * provider and treats it as a BlikUseCaseRequest, and processRequest picks the backend call from
 * its subtype. An accept request sends the ticket id to the ticket API. A confirm request sends
 * the awaiting confirmation's uuid and the token to the confirmation repository.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository

class BlikTicketUseCase(
    private val blikRepository: BlikTicketApi,
    private val confirmationsRepository: ConfirmationRepository,
    postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase(postprocessor) {

    override suspend fun fetch(authorization: AuthorizationProvider): ConfirmationResult {
        // Precondition: the provider must be a BlikUseCaseRequest, because any other
        // AuthorizationProvider makes this cast throw ClassCastException.
        return processRequest(authorization as BlikUseCaseRequest)
    }

    protected suspend fun processRequest(request: BlikUseCaseRequest): ConfirmationResult {
        // The when has no else branch because BlikUseCaseRequest is sealed, so adding a subclass
        // fails to compile until a branch is added here.
        return when (request) {
            is BlikUseCaseRequest.AcceptTicketRequest -> {
                // The accept response is wrapped in CompletedResult here, while the confirm branch
                // returns the repository's ConfirmationResult unchanged.
                ConfirmationResult.CompletedResult(blikRepository.acceptTicket(BlikAcceptTicketRequest(ticketId = request.ticketId)))
            }
            is BlikUseCaseRequest.ConfirmTransactionRequest -> {
                // The confirmation's uuid and the token are sent together, so a
                // ConfirmTransactionRequest must carry the confirmation it answers.
                confirmationsRepository.confirm(
                    ConfirmRequest.createWithToken(
                        uuid = request.confirmation.uuid,
                        token = request.token
                    )
                )
            }
        }
    }
}
