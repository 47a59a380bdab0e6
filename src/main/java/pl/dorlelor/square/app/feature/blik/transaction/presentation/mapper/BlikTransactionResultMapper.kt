package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse

/**
 * The BLIK transaction results under the names AuthorizationResultMapper calls them by; both hand on
 * to BlikTransactionErrorMapper.
 */
object BlikTransactionResultMapper {

    fun mapSuccess(response: BlikCheckTicketTransactionResponse?): ProcessResultModel =
        BlikTransactionErrorMapper.mapTransaction(response)

    /**
     * A missing payload is no ApiException either, so it gets the generic error screen.
     */
    fun mapFailure(response: Any?, allowIgnore: Boolean): ProcessResultModel =
        BlikTransactionErrorMapper.mapError(response ?: Unit, allowIgnore)
}
