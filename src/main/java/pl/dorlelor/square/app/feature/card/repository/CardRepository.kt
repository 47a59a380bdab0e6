package pl.dorlelor.square.app.feature.card.repository

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusResponse
import pl.dorlelor.square.app.feature.card.domain.GetVirtualCardOrderStatus
import pl.dorlelor.square.app.feature.card.domain.MulticurrencyAccounts

/**
 * Card operations as suspending calls. Each returns either its result or the coroutine-suspended
 * marker, and then resumes through the given continuation.
 */
interface CardRepository : pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository {

    /**
     * Details and images are looked up by the card id string; blockCard takes the same id.
     */
    suspend fun getCardDetails(cardId: String): Cards

    suspend fun getCards(): Cards

    suspend fun getIssuerCards(issuer: Card.Issuer): Cards

    suspend fun changeCardType(cardTypeRequest: CardTypeRequest): Cards

    suspend fun tokenizeGooglePay(tokenizeGooglePayRequest: TokenizeGooglePayRequest): ConfirmationResult

    /**
     * Takes the same arguments as updateDebitCardLimit: the account, the related debit card and
     * the amount.
     */
    suspend fun setDebitCardLimit(account: Account, card: Card.RelatedDebitCard, limit: Amount): AccountDetails

    suspend fun getTokenReferenceStatus(getTokenReferenceStatusRequest: GetTokenReferenceStatusRequest): GetTokenReferenceStatusResponse

    suspend fun updateDebitCardLimit(account: Account, relatedDebitCard: Card.RelatedDebitCard, amount: Amount): AccountDetails

    /**
     * Debit card details are keyed by account plus related debit card, not by a card id.
     */
    suspend fun getDebitCardDetails(account: Account, relatedDebitCard: Card.RelatedDebitCard): AccountDetails

    suspend fun addApplePay(addApplePayRequest: AddApplePayRequest): ConfirmationResult

    suspend fun getCardImage(cardId: String): GetVirtualCardOrderStatus

    suspend fun blockCard(cardId: String): MulticurrencyAccounts

    /**
     * The id is passed separately from the change request.
     */
    suspend fun changeCards(id: String, cardsChangeRequest: CardsChangeRequest): ConfirmationResult

    suspend fun orderVirtualCard(makeVirtualCardOrderRequest: MakeVirtualCardOrderRequest): ConfirmationResult

}

