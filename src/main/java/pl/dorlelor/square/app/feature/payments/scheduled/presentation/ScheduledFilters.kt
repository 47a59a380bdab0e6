/*
 * Gives each scheduled-transactions filter type the translated title shown on its tab.
 */
package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The when is an expression with no else branch, so a new Type value will not compile until it
 * gets its own title here.
 */
fun ScheduledTransactionsRequest.Type.toTabTitle(): RichText = when (this) {
    ScheduledTransactionsRequest.Type.ALL ->
        Translations.TransactionHistoryTranslations.scheduled.transactionTypeTranslations.all

    ScheduledTransactionsRequest.Type.CYCLIC ->
        Translations.TransactionHistoryTranslations.scheduled.transactionTypeTranslations.cyclic

    ScheduledTransactionsRequest.Type.FUTURE ->
        Translations.TransactionHistoryTranslations.scheduled.transactionTypeTranslations.future
}
