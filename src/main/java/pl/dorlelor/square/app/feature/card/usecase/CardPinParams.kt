package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * Input for switching a related debit card's keep-the-change off: the account and the card.
 */
data class CardPinParams(
    val account: Account,
    val card: Card.RelatedDebitCard,
)
