/*
 * Builds the model for the spread authorization summary screen from a SpreadableSummaryModel. Each
 * private helper makes one MultiTitleRow that pairs a translated label from the spread
 * authorization node with a value read from the model. The value is shown as plain text, as a
 * money label or as a day-month-year date. buildSummary is the only public entry point: it puts
 * those rows in order, adds the translated screen title, header and description, and attaches the
 * Proceed and Complete buttons that the summary presenter switches on.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state: every row is built afresh from the model passed in, so the same model always
 * yields rows with the same values.
 */
object SpreadAuthorizationMapper {

    /**
     * The count is printed with toString, so a count of 12 shows as "12" with no grouping or unit.
     */
    private fun transactionCountRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().transactionCount(),
            titleFill = createText(
                text = summary.instalmentCount.toString()
            )
        )

    /**
     * Money goes through MoneyOptionsMapper.toLabel, which already yields the fill, so it is not
     * wrapped in createText as the text rows are.
     */
    private fun amountRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().amount(),
            titleFill = MoneyOptionsMapper.toLabel(summary.instalmentAmount)
        )

    /**
     * No rounding or scaling happens here: the rate's string form gets a percent sign appended, so
     * a stored 7.5 shows as "7.5%".
     */
    private fun percentRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().percent(),
            titleFill = createText("${summary.interestRate}%")
        )

    /**
     * The date is formatted with the formatDayMonthYear extension before it is wrapped as text.
     */
    private fun dateRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().date(),
            titleFill = createText(
                text = summary.nextRepaymentDate.formatDayMonthYear()
            )
        )

    private fun feeRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().fee(),
            titleFill = MoneyOptionsMapper.toLabel(summary.precisionAmount)
        )

    /**
     * The value is the model's transactionCount rendered with toString, in the same way as the
     * instalment count row.
     */
    private fun referenceRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().reference(),
            titleFill = createText(
                text = summary.transactionCount.toString()
            )
        )

    /**
     * This row and amountRow both read instalmentAmount, so the two rows always show the same
     * formatted figure.
     */
    private fun balanceRow(
        summary: SpreadableSummaryModel
    ): MultiTitleRow =
        MultiTitleRow(
            title = Translations.CardTranslations.spread().authorization().balance(),
            titleFill = MoneyOptionsMapper.toLabel(summary.instalmentAmount)
        )

    /**
     * The order of the items list is the order on screen: reference, balance, count, amount,
     * percent, fee, date. This differs from the order in which the helpers are declared. Each call
     * rebuilds every row and rereads the translations, so a caller that needs one stable instance
     * should keep the result.
     */
    fun buildSummary(
        summary: SpreadableSummaryModel
    ): ProcessSummaryModel =
        ProcessSummaryModel(
            screenTitle = Translations.CardTranslations.spread().screenTitle(),
            summary = ProcessSummaryModel.SummaryListModel(
                header = Translations.CardTranslations.spread().authorization().summaryTitle(),
                description = Translations.CardTranslations.spread().authorization().summaryDescription(),
                items = listOf(
                    referenceRow(summary),
                    balanceRow(summary),
                    transactionCountRow(summary),
                    amountRow(summary),
                    percentRow(summary),
                    feeRow(summary),
                    dateRow(summary),
                )
            ),
            destinationButtons = listOf(
                Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    text = Translations.buttons().proceedLabel(),
                    action = SummaryActionBase.Proceed
                ),
                Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    text = Translations.buttons().completeLabel(),
                    action = SummaryActionBase.Complete
                )
            )
        )
}
