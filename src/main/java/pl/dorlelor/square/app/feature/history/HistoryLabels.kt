/*
 * Maps each history filter option to a translated RichText label. Period, HistoryCategory,
 * HistoryStatus and HistoryDirection each get a label() extension that picks a text from
 * TransactionHistoryTranslations.filters. HistoryLabels exposes the same four lookups as plain
 * calls. Each when is used as an expression with no else branch, so adding a new option to any of
 * these types breaks compilation until a label is chosen here. The ALL options of category, status
 * and direction share one filters.all text.
 */
package pl.dorlelor.square.app.feature.history

import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Covers all five Period values with no ALL option; CUSTOM returns one fixed label and carries no
 * date range in its text.
 */
fun Period.label(): RichText =
    when (this) {
        Period.CURRENT_MONTH -> Translations.TransactionHistoryTranslations.filters.period.currentMonth
        Period.LAST_MONTH -> Translations.TransactionHistoryTranslations.filters.period.lastMonth
        Period.LAST_90_DAYS -> Translations.TransactionHistoryTranslations.filters.period.last90Days
        Period.LAST_YEAR -> Translations.TransactionHistoryTranslations.filters.period.lastYear
        Period.CUSTOM -> Translations.TransactionHistoryTranslations.filters.period.custom
    }

fun HistoryCategory.label(): RichText =
    when (this) {
        HistoryCategory.TRANSFERS -> Translations.TransactionHistoryTranslations.filters.kind.transfers
        HistoryCategory.CARD_OPERATIONS -> Translations.TransactionHistoryTranslations.filters.kind.cardOperations
        HistoryCategory.BLIK_OPERATIONS -> Translations.TransactionHistoryTranslations.filters.kind.blik
        HistoryCategory.CASH_OPERATIONS -> Translations.TransactionHistoryTranslations.filters.kind.cashOperations
        HistoryCategory.FEES_AND_COMMISSIONS -> Translations.TransactionHistoryTranslations.filters.kind.feesAndCommissions
        HistoryCategory.OTHERS -> Translations.TransactionHistoryTranslations.filters.kind.others
        // ALL uses the shared filters.all text, not one from kind, so it reads the
        // same as the ALL options for status and direction.
        HistoryCategory.ALL -> Translations.TransactionHistoryTranslations.filters.all
    }

/**
 * ALL is listed first here, but it maps to the same shared filters.all text as the ALL category.
 */
fun HistoryStatus.label(): RichText =
    when (this) {
        HistoryStatus.ALL -> Translations.TransactionHistoryTranslations.filters.all
        HistoryStatus.SUBMITTED -> Translations.TransactionHistoryTranslations.filters.status.submitted
        HistoryStatus.DONE -> Translations.TransactionHistoryTranslations.filters.status.done
        HistoryStatus.REJECTED -> Translations.TransactionHistoryTranslations.filters.status.rejected
    }

/**
 * IN and OUT take their income and outcome texts from the transactionType group, which has no
 * direction-named group of its own.
 */
fun HistoryDirection.label(): RichText =
    when (this) {
        HistoryDirection.ALL -> Translations.TransactionHistoryTranslations.filters.all
        HistoryDirection.IN -> Translations.TransactionHistoryTranslations.filters.transactionType.income
        HistoryDirection.OUT -> Translations.TransactionHistoryTranslations.filters.transactionType.outcome
    }

/** The same labels as called through HistoryLabels by the filter pickers. */
object HistoryLabels {
    /**
     * Each function only forwards to the matching extension, so a label change belongs in the when
     * blocks above.
     */
    fun periodLabel(period: Period) = period.label()
    fun categoryLabel(category: HistoryCategory) = category.label()
    fun statusLabel(status: HistoryStatus) = status.label()
    fun directionLabel(direction: HistoryDirection) = direction.label()
}
