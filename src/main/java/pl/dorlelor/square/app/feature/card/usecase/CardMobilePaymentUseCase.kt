/*
 * Builds a mobile-payment summary from debit cards, credit card contracts and the virtual card
 * repository. execute loads debit cards and credit products concurrently while confirming through
 * the virtual card repository that the wallet exists, then hands both results to
 * collectEligibleCards. That method combines three results: the first token the repository reports
 * as default, an availability status, and for each card the first token the repository accepts.
 * Token checks go one repository call at a time and stop at the first match, so the number of
 * calls depends on list order.
 */
package pl.dorlelor.square.app.feature.card.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardPaymentPairs
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.CardAvailability
import pl.dorlelor.square.app.feature.mobilepayments.DefaultCardStatus
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentSummary
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository

class CardMobilePaymentUseCase(
    private val debitCardsRepository: CardRepository,
    private val creditCardsRepository: CardApi,
    private val mobilePaymentsRepository: VirtualCardRepository,
) : NoArgUseCase<MobilePaymentSummary> {

    /**
     * Both loads start before the wallet check; if getOrThrow throws, or require throws
     * IllegalArgumentException because the result is false, coroutineScope cancels the two pending
     * loads and the exception propagates.
     */
    override suspend fun execute(): MobilePaymentSummary = coroutineScope {

        val debitCards = async {
            debitCardsRepository.getCards()
        }
        val creditCards = async {
            creditCardsRepository.getProducts()
        }

        val isWalletCreated = mobilePaymentsRepository.getCards().getOrThrow()

        require(isWalletCreated) {
            "Wallet must be created!"
        }

        // Awaiting here rethrows any failure from either load.
        collectEligibleCards(debitCards.await(), creditCards.await())
    }

    private suspend fun findFirstEligibleCard(
        debitCardsRepository: Cards,
        creditCardsRepository: CreditCardContracts,
    ): TokenReferenceRequest? {
        // Debit cards and the cards of the credit contracts are paired in one call, so a single
        // pass covers both kinds.
        val pairedCards = CardPaymentPairs.pairCardsWithPaymentIds(
            listOf(
                debitCardsRepository.cards,
                creditCardsRepository.list.map { it.card })
        )

        // Pairs are visited in the order pairCardsWithPaymentIds returns them; a null token list
        // is skipped, and renewCard is called for each token until one reports IS_DEFAULT.
        pairedCards.forEach { (card, tokens) ->
            tokens?.forEach { tokenId ->
                val status =
                    mobilePaymentsRepository.renewCard(tokenId, issuer = card.issuer)

                if (status == DefaultCardStatus.IS_DEFAULT) {
                    return TokenReferenceRequest(token = tokenId, card = card)
                }
            }
        }

        return null
    }

    private suspend fun checkCardsEligibility(
        debitCardsRepository: Cards,
        creditCardsRepository: CreditCardContracts,
    ): Boolean {
        // Without ADD_PLASTIC permission on either side, the method returns before any repository
        // call.
        if (!debitCardsRepository.hasPermission(ActionType.MOBILE_PAYMENT_ADD_PLASTIC) &&
            !creditCardsRepository.hasPermission(ActionType.MOBILE_PAYMENT_ADD_PLASTIC)
        ) return false

        if (debitCardsRepository.cards.isEmpty() && creditCardsRepository.list.isEmpty()) return false

        // Tokens from all of a card's wallets are flattened; a card with null mobilePayments maps
        // to an empty list, which filterEligible keeps.
        val debitCardsToCheckEligibility = debitCardsRepository.cards
            .associateWith { it.mobilePayments?.flatMap { wallet -> wallet.tokens }.orEmpty() }
            .filterEligible()
        val creditCardsToCheckEligibility = creditCardsRepository.list.mapNotNull { it.card }
            .associateWith { it.mobilePayments?.flatMap { wallet -> wallet.tokens }.orEmpty() }
            .filterEligible()

        // True when at least one card on either side survives filtering, for example a card with
        // tokens a and b where issueCard accepts a but rejects b.
        return !debitCardsToCheckEligibility.isEmpty() || !creditCardsToCheckEligibility.isEmpty()
    }

    private suspend fun collectEligibleCards(
        debitCards: Cards,
        creditCards: CreditCardContracts,
    ): MobilePaymentSummary {
        val defaultCard = findFirstEligibleCard(debitCards, creditCards)
        val mobilePaymentAvailability = getMobilePaymentAvailability(debitCards, creditCards)

        val debitCardDetails = debitCards.cards.mapNotNull { card ->
            findEligibleCardWallet(cardPlastic = card)
        }
        val creditCardDetails = creditCards.list.mapNotNull { it.card }.mapNotNull { card ->
            findEligibleCardWallet(cardPlastic = card)
        }

        return MobilePaymentSummary(
            status = mobilePaymentAvailability,
            defaultCard = defaultCard,
            debitCards = debitCardDetails,
            creditCards = creditCardDetails,
        )
    }

    /**
     * For tokens a and b where issueCard rejects a and accepts b, this returns a request for b; a
     * card with no tokens, or none accepted, yields null and is dropped by the callers'
     * mapNotNull.
     */
    private suspend fun findEligibleCardWallet(cardPlastic: Card): TokenReferenceRequest? {
        val tokens = cardPlastic.mobilePayments?.flatMap { it.tokens }.orEmpty()
        val token = tokens
            .find { token -> mobilePaymentsRepository.issueCard(token, cardPlastic.issuer) }

        return token?.let {
            TokenReferenceRequest(
                token = token,
                card = cardPlastic,
            )
        }
    }

    // Keeps cards without tokens or with at least one token the repository rejects
    private suspend fun Map<out Card, List<String>>.filterEligible(): Map<out Card, List<String>> {
        return this.filter { (card, tokens) ->
            tokens.isEmpty() || tokens.any { token ->
                !mobilePaymentsRepository.issueCard(token, card.issuer)
            }
        }
    }

    private suspend fun getMobilePaymentAvailability(
        debitCards: Cards,
        creditCards: CreditCardContracts,
    ): CardAvailability {
        // Branch order matters: ADD_VIRTUAL is tested first, so checkCardsEligibility and its
        // repository calls run only without that permission, and INPROCESS is reported only when
        // neither earlier branch applies.
        return when {
            // available to add virtual card
            debitCards.hasPermission(ActionType.MOBILE_PAYMENT_ADD_VIRTUAL) ||
                creditCards.hasPermission(ActionType.MOBILE_PAYMENT_ADD_VIRTUAL) -> {
                CardAvailability.AVAILABLE
            }

            // virtual card eligibility
            checkCardsEligibility(
                debitCardsRepository = debitCards,
                creditCardsRepository = creditCards,
            ) -> CardAvailability.AVAILABLE

            debitCards.hasPermission(ActionType.MOBILE_PAYMENT_INPROCESS) ||
                creditCards.hasPermission(ActionType.MOBILE_PAYMENT_INPROCESS) -> {
                CardAvailability.VIRTUAL_CARD_IN_PROCESS
            }

            else -> CardAvailability.NOT_AVAILABLE
        }
    }
}
