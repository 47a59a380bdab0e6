/*
 * Holds the account, related debit card and amount that EnableMoneyBoxUseCase passes to the
 * repository as a debit card limit.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.Card

data class EnableMoneyBoxParams(
    val account: Account,
    val card: Card.RelatedDebitCard,
    val amount: Money,
)
