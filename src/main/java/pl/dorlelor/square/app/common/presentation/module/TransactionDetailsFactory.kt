/*
 * Turns a Placeholder into the DetailsModel shown on a transaction details screen. createDetails
 * picks a builder by runtime type: a credit card transaction gets a header plus labelled rows, and
 * anything else gets an empty model.
 */
package pl.dorlelor.square.app.common.presentation.module

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.details.DetailsModel
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object TransactionDetailsFactory {
    /**
     * Fallback model with an empty plain-text title and no rows; the caller's title is not used.
     */
    private fun emptyDetails() = DetailsModel(TextNodeFactory.createPlainText(""), emptyList())

    private fun creditCardDetails(transaction: Transaction.CreditCardTransaction, title: RichText): DetailsModel {
        // Rows appear in a fixed order: header, date, receiver, title, amount. listOfNotNull drops
        // the receiver and title rows when their source is null, so a transaction with no
        // recipient name but with a title yields four entries.
        return DetailsModel(
            title,
            listOfNotNull(
                ButtonHeader(Translations.CardTranslations.spreadTransactionDetails.header),
                MultiTitleRow(
                    Translations.CardTranslations.spreadTransactionDetails.details.date,
                    TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(transaction.date)),
                ),
                transaction.recipient?.name?.let {
                    MultiTitleRow(
                        Translations.CardTranslations.spreadTransactionDetails.details.receiver,
                        TextNodeFactory.createPlainText(it),
                    )
                },
                transaction.title?.let {
                    MultiTitleRow(
                        Translations.CardTranslations.spreadTransactionDetails.details.title,
                        TextNodeFactory.createPlainText(it),
                    )
                },
                MultiTitleRow(
                    Translations.CardTranslations.spreadTransactionDetails.details.amount,
                    MoneyOptionsMapper.toLabel(transaction.amount),
                ),
            ),
        )
    }

    /**
     * Only Transaction.CreditCardTransaction is matched; every other Placeholder falls through to
     * emptyDetails.
     */
    fun createDetails(input: Placeholder, title: RichText): DetailsModel {
        return when (input) {
            is Transaction.CreditCardTransaction -> creditCardDetails(input, title)
            else -> emptyDetails()
        }
    }
}
