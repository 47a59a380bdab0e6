/*
 * Turns a manual repayment model into the screen model for the detailed summary, using the
 * manual-repayment texts. The list starts with the rows from addSummaryRows. Option, amount,
 * delivery date and fee rows follow, each written by a private extension on the row list. A single
 * confirm button is attached as the action.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Detailed summary for credit-card repayment.
 */
object RepaymentDetailsSummary : RepaymentSummaryView {

    /**
     * Rows keep a fixed order: the common rows, then the option, amount, date and fee. The last
     * three appear only when their value is non-null, so a missing fee lookup drops both the date
     * and fee rows.
     */
    fun buildSummary(
        summary: RepaymentSummaryModel,
    ): ProcessSummaryModel {
        val translations = Translations.Card
        val screenTitle = translations.manualRepayment.screenTitle
        val screenHeader = translations.manualRepayment.summary.header
        val screenMessage = translations.manualRepayment.summary.message

        val summaryItems = buildList {
            addSummaryRows(summary)
            addOptionRow(summary)
            addAmountRow(summary)
            addDateRow(summary)
            addMoneyRow(summary)
        }

        return ProcessSummaryModel(
            title = screenTitle,
            summary = ProcessSummaryModel.SummaryListModel(
                header = screenHeader,
                text = screenMessage,
                items = summaryItems,
            ),
            actions = listOf(createButton())
        )
    }

    /**
     * Provides the only action of this summary: a primary confirm button bound to the card
     * repayment action.
     */
    override fun createButton(): Button = Button(
        style = Button.Style.primary(),
        text = Translations.buttons.confirm,
        action = SummaryActionBase.Card.REPAYMENT,
    )

    /**
     * The label key is the enum constant's name, so renaming a RepaymentOption constant changes
     * which translation is found.
     */
    private fun MutableList<MultiTitleRow>.addOptionRow(summary: RepaymentSummaryModel) {
        addRow(
            Translations.Card.manualRepayment.summary.repaymentOptionTitle,
            Translations.Card.manualRepayment.repaymentOptions.toLabel(
                summary.repaymentOption.option.name
            ),
        )
    }

    /**
     * The amount is always shown in EUR, the same currency ManualRepaymentLoader uses for the fee
     * request.
     */
    private fun MutableList<MultiTitleRow>.addAmountRow(summary: RepaymentSummaryModel) {
        summary.amount?.let {
            addRow(
                Translations.Card.manualRepayment.summary.amountTitle,
                MoneyOptionsMapper.toLabel(Money.of(it, Currency.eur()))
            )
        }
    }

    /**
     * Skipped when no delivery date came back from the fee lookup.
     */
    private fun MutableList<MultiTitleRow>.addDateRow(summary: RepaymentSummaryModel) {
        summary.estimatedDeliveryDate?.let {
            addRow(
                Translations.Card.manualRepayment.summary.dateTitle,
                it.formatDayMonthYear().createPlainText()
            )
        }
    }

    /**
     * The fee is already Money, so it keeps its own currency instead of being forced to EUR.
     */
    private fun MutableList<MultiTitleRow>.addMoneyRow(summary: RepaymentSummaryModel) {
        summary.fee?.let {
            addRow(
                Translations.Card.manualRepayment.summary.feeTitle,
                MoneyOptionsMapper.toLabel(it)
            )
        }
    }
}
