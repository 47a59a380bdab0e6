/*
 * Supplies the rows and button of a credit card repayment summary as default interface methods
 * that summary builders mix in. addDetailRows appends rows in a fixed order: source product, card
 * number, card total amount when present, and card account number. The button comes from
 * TransferSummaryRows.summaryButton.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * The row helpers extend MutableList<MultiTitleRow>, so they can only be called inside an
 * implementing type, on a list the caller supplies and owns.
 */
interface RepaymentSummaryView : TransferSummaryRows {
    fun MutableList<MultiTitleRow>.addRow(caption: RichText, title: RichText) {
        add(MultiTitleRow(caption = caption, title = title))
    }

    /**
     * Appends three rows, or four when the contract has a total amount.
     */
    fun MutableList<MultiTitleRow>.addDetailRows(summary: RepaymentSummaryModel) {
        add(
            summary.product.productRowWithSpace(
                Translations.Products.common().labels().fromProduct(),
            ),
        )
        addRow(
            caption = Translations.Cards.repayment().summary().cardNumber(),
            title = summary.creditCardContract.cardNumber.toString().createText(),
        )

        // When totalAmount is null the amount row is left out entirely rather than shown empty.
        summary.creditCardContract.totalAmount?.also { totalAmount ->
            addRow(
                caption = Translations.Cards.repayment().summary().amount(),
                title = MoneyOptionsMapper.toLabel(totalAmount),
            )
        }
        // Shows the card contract's own account number, not the repayment source account carried
        // in summary.product.
        addRow(
            caption = Translations.Cards.repayment().summary().accountNumber(),
            title = AccountNumberFormatter.formatAccountNumber(summary.creditCardContract.accountNumber).createText(),
        )
    }

    /** [addDetailRows] under the name the two repayment summaries call. */
    fun MutableList<MultiTitleRow>.addSummaryRows(summary: RepaymentSummaryModel) = addDetailRows(summary)

    /** The summary's button: proceed, which CreditCardRepaymentPresenter answers by running the repayment. */
    fun createButton(): Button = summaryButton()
}
