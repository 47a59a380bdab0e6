/*
 * Produces the display text and the list rows for the spread selection screen, working from either
 * a screen state or a SpreadTransactionSummaryResponse. toDisplayText picks the text for whichever
 * state variant is current. toViewState turns the response into a single ListSection of six
 * labelled rows under a header. The private extensions at the bottom rename the response's fields
 * and the translation node's getters, so the row builder can read them under the row names. The
 * NoIcon overload lets the header be passed by title.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenState2 as SpreadScreenState
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.card.SpreadTransactionTranslations

object SpreadSummaryMapper {

    /**
     * This when has no else, so adding a state variant stops it compiling until the variant is
     * handled here. For a history item, the stored item is cast to Transaction and its idProduct
     * is shown; an item of any other type makes the cast throw ClassCastException.
     */
    fun toDisplayText(entity: SpreadScreenState): String =
        when (entity) {
            is SpreadScreenState.IdState -> entity.id
            is SpreadScreenState.ContractState -> entity.contract.accountName
            is SpreadScreenState.HistoryItemState -> (entity.historyItem as Transaction).idProduct
        }

    /**
     * The six rows come in a fixed order: count, sum, instalment, precision amount, rate, next
     * repayment date. The rate is shown as its stored value with "%" appended, so 7.5 becomes
     * "7.5%".
     */
    fun toViewState(
        input: SpreadTransactionSummaryResponse,
    ): SpreadLayout.SpreadSection = SpreadLayout.SpreadSection.ListSection(
        listItems = listOf(
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().transactionCount(),
                titleFill = createText(input.transactionCount.toString())
            ),
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().transactionSum(),
                titleFill = MoneyOptionsMapper.toLabel(input.transactionSum)
            ),
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().instalmentAmount(),
                titleFill = MoneyOptionsMapper.toLabel(input.instalmentAmount)
            ),
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().precisionAmount(),
                titleFill = MoneyOptionsMapper.toLabel(input.precisionAmount)
            ),
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().interestRate(),
                titleFill = createText("${input.interestRate}%")
            ),
            MultiTitleRow(
                title = Translations.CardTranslations.spread().summary().items().nextRepaymentDate(),
                titleFill = createText(formatDayMonthYear(input.nextRepaymentDate))
            ),
        ),
        listTitle = IconStyle.NoIcon(
            title = Translations.CardTranslations.spread().summary().items().installmentsHeader()
        )
    )
}

/** The response's figures under the names the summary rows read. */
private val SpreadTransactionSummaryResponse.transactionCount get() = countItems
/**
 * Exposes the response's transactionsAmount as the sum that the second row reads.
 */
private val SpreadTransactionSummaryResponse.transactionSum get() = transactionsAmount
private val SpreadTransactionSummaryResponse.instalmentAmount get() = installmentAmount
/**
 * The row named precisionAmount shows the response's commissionAmount, and its label comes from
 * getProvisionSum.
 */
private val SpreadTransactionSummaryResponse.precisionAmount get() = commissionAmount

/** The summary node's row labels under the names the summary rows read (the node has one key for each row). */
private class SpreadSummaryItems(private val summary: SpreadTransactionTranslations.Summary) {
    fun transactionCount() = summary.getSelectedTransactionCount()
    fun transactionSum() = summary.getSelectedTransactionSum()
    fun instalmentAmount() = summary.getInstalmentSum()
    /**
     * Supplies the label for the precisionAmount row, which toViewState reads through this alias.
     */
    fun precisionAmount() = summary.getProvisionSum()
    fun interestRate() = summary.getInterestRate()
    fun nextRepaymentDate() = summary.getNextRepaymentDate()
    /**
     * This key labels the list header rather than a row, and it is passed through the NoIcon
     * overload.
     */
    fun installmentsHeader() = summary.getHeader()
}

/**
 * Every call wraps the node in a new SpreadSummaryItems, so each row in toViewState builds its own
 * small wrapper around the same node.
 */
private fun SpreadTransactionTranslations.Summary.items() = SpreadSummaryItems(this)

/** The plain label style under the argument name the summary list passes. */
private fun IconStyle.Companion.NoIcon(title: RichText): IconStyle = IconStyle.NoIcon(text = title)
