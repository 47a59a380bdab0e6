/*
 * The six transaction menu entries as singleton ActionItems; being sealed, a when over them can be
 * exhaustive.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class TransactionMenuItem : ActionItem {
    object Confirm : TransactionMenuItem()
    object Cancel : TransactionMenuItem()
    object Retry : TransactionMenuItem()
    object Help : TransactionMenuItem()
    object Share : TransactionMenuItem()
    object Close : TransactionMenuItem()
}
