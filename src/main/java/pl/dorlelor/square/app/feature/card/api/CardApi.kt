/*
 * Declares the credit-card operations as suspend functions: fetching contracts, changing the
 * product, spreading and cancelling a spread, reading limits, repaying and setting spreadability.
 * Each returns a domain response type, and the interface holds no state.
 */
package pl.dorlelor.square.app.feature.card.api

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse

/**
 * Suspend functions seen from Java: the Continuation comes last, and the Object result may be the
 * coroutine suspension marker instead of a value.
 */
interface CardApi {

    /**
     * The list, the issuer-filtered list, the products and a single card all come back as the same
     * CreditCardContracts type.
     */
    suspend fun getCards(): CreditCardContracts

    suspend fun getCardsByIssuer(issuer: Card.Issuer): CreditCardContracts

    suspend fun getProducts(): CreditCardContracts

    suspend fun getCard(id: String): CreditCardContracts

    /**
     * A product change returns a TransferSavedResponse, the same response type as repayCreditCard.
     */
    suspend fun changeProduct(id: String, product: BaseProduct): TransferSavedResponse

    /**
     * The request is nullable here, as it is for cancelSpread.
     */
    suspend fun spreadTransaction(request: SpreadTransactionRequest?): ConfirmationResult

    /**
     * Cancelling takes the same request type as spreadTransaction.
     */
    suspend fun cancelSpread(request: SpreadTransactionRequest?): SpreadTransactionSummaryResponse

    /**
     * The only call with a nullable result, so callers must handle a missing card.
     */
    suspend fun getCardLimits(id: String): Card.CreditCard?

    suspend fun repayCreditCard(creditCardId: String, request: CreditCardRepaymentRequest?): TransferSavedResponse

    /**
     * Returns CreditCardTransfers, unlike the other calls that take a card id.
     */
    suspend fun setSpreadability(id: String, spreadability: SpreadStatus): CreditCardTransfers
}

