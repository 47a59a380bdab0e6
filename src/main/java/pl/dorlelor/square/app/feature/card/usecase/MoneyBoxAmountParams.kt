/*
 * Bundles an account, one of its related debit cards and a money amount into one immutable
 * parameter value.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.domain.Card

data class MoneyBoxAmountParams(
    val account: Account,
    val card: Card.RelatedDebitCard,
    val amount: Money,
)
