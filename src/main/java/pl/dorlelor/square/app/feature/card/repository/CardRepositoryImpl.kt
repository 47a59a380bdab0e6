/*
 * Implements CardRepository by handing each call to the cards API of one session ApiClient2,
 * keeping no state of its own. Four read methods (getCardDetails, getCards, getIssuerCards,
 * changeCardType) use the same getCardDetails endpoint and differ only in which CardRequestParams
 * fields they fill. The three keep-the-change methods first send an editCard request for the card.
 * They then reload the account list through the accounts API and return the entry matching the
 * given account. The edit must finish before that reload, or the returned details would not show
 * the change.
 */
package pl.dorlelor.square.app.feature.card.repository

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardRequestParams
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.EditCardRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class CardRepositoryImpl(
    private val sessionClient: ApiClient2,
) : CardRepository {

    /**
     * Sends a MAKE_AS_DEFAULT operation keyed by the product's code. If the code is null,
     * requireNotNull throws IllegalArgumentException before any request is made.
     */
    override suspend fun updateProductFlag(isDefault: Boolean, product: CodedValue) {
        sessionClient.cardsApi.editCard(
            requireNotNull(product.code),
            CardsChangeRequest(operation = CardsChangeRequest.Operation.MAKE_AS_DEFAULT)
        )
    }

    /**
     * Filters by id alone, and every other CardRequestParams field keeps its default.
     */
    override suspend fun getCardDetails(id: String) = sessionClient.cardsApi.getCardDetails(CardRequestParams(id = id))

    /**
     * Asks for every card type and narrows the result to cards whose permitted operations include
     * "MOBILE_PAYMENT".
     */
    override suspend fun getCards() = sessionClient.cardsApi.getCardDetails(
        CardRequestParams(
            type = CardTypeRequest.ALL,
            permittedOperation = "MOBILE_PAYMENT"
        )
    )

    override suspend fun getIssuerCards(issuer: Card.Issuer) =
        sessionClient.cardsApi.getCardDetails(CardRequestParams(issuer = issuer))

    /**
     * A query through the shared getCardDetails endpoint, filtered by the given CardTypeRequest.
     */
    override suspend fun changeCardType(request: CardTypeRequest) =
        sessionClient.cardsApi.getCardDetails(CardRequestParams(type = request))

    override suspend fun tokenizeGooglePay(request: TokenizeGooglePayRequest) =
        sessionClient.cardsApi.tokenizeGooglePay(request)

    override suspend fun setDebitCardLimit(
        accountDetails: Account,
        card: Card.RelatedDebitCard,
        amount: Amount,
    ): AccountDetails {
        // Switches keep-the-change on with the given amount. The currency comes from the available
        // balance, the account code is sent as accountId, and the card's accountName is sent as
        // cardId.
        sessionClient.cardsApi.editCard(
            accountId = accountDetails.code,
            cardId = card.accountName,
            request = EditCardRequest(
                isKeepTheChangeActive = true,
                keepTheChangeAmount = Money.of(amount, accountDetails.availableBalance.currency)
            )
        )
        // Returns the account as reloaded after the edit, so the caller sees the state the server
        // now holds.
        return findAccountDetails(accountDetails)
    }

    override suspend fun getTokenReferenceStatus(request: GetTokenReferenceStatusRequest) =
        sessionClient.cardsApi.getTokenReferenceStatus(request)

    override suspend fun updateDebitCardLimit(
        accountDetails: Account,
        card: Card.RelatedDebitCard,
        amount: Amount,
    ): AccountDetails {
        // Unlike setDebitCardLimit, this leaves isKeepTheChangeActive unset and sends only a new
        // amount. It takes the currency from the account's own currency, not from the available
        // balance.
        sessionClient.cardsApi.editCard(
            accountId = accountDetails.code,
            cardId = card.accountName,
            request = EditCardRequest(
                keepTheChangeAmount = Money.of(amount, accountDetails.currency)
            )
        )
        return findAccountDetails(accountDetails)
    }

    override suspend fun getDebitCardDetails(
        accountDetails: Account,
        card: Card.RelatedDebitCard,
    ): AccountDetails {
        // Sends an edit that switches keep-the-change off and clears its amount, then returns the
        // reloaded account.
        sessionClient.cardsApi.editCard(
            accountId = accountDetails.code,
            cardId = card.accountName,
            request = EditCardRequest(
                isKeepTheChangeActive = false,
                keepTheChangeAmount = null
            )
        )
        return findAccountDetails(accountDetails)
    }

    override suspend fun addApplePay(request: AddApplePayRequest) = sessionClient.cardsApi.addApplePay(request)

    override suspend fun getCardImage(id: String) = sessionClient.cardsApi.getVirtualCardOrderStatus(id)

    override suspend fun blockCard(id: String) = sessionClient.cardsApi.getCardAccount(id)

    override suspend fun changeCards(id: String, request: CardsChangeRequest) =
        sessionClient.cardsApi.editCard(id, request)

    override suspend fun orderVirtualCard(request: MakeVirtualCardOrderRequest) =
        sessionClient.cardsApi.generateVirtualCard(request)

    /**
     * Fetches every account and matches on code. If no account has that code, first throws
     * NoSuchElementException, and any card edit sent before this call has already reached the
     * server.
     */
    private suspend fun findAccountDetails(accountDetails: Account): AccountDetails {
        val details = sessionClient.accountsApi.getAccountDetails()
            .accounts.first {
                it.code == accountDetails.code
            }
        return details
    }
}
