package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.card.SpreadTransactionTranslations

/*
 * The spread texts and request under the names the spread presenter and screen mapper read them by.
 * The contract details are the summary_form node (agreement number, debit, limit, amount to split,
 * its tooltip, and the empty-selection description of its detail node).
 */

internal val Translations.CardTranslations.spread: SpreadTransactionTranslations get() = spread()

internal val SpreadTransactionTranslations.contractDetails get() = summaryForm
internal val SpreadTransactionTranslations.installmentsSection get() = instalmentsSection
internal val SpreadTransactionTranslations.actionLabel get() = proceed

internal val SpreadTransactionTranslations.SummaryForm.title get() = getTitle()
internal val SpreadTransactionTranslations.SummaryForm.contractNumber get() = getCreditCardAgreement()
internal val SpreadTransactionTranslations.SummaryForm.liabilities get() = getActualDebit()
internal val SpreadTransactionTranslations.SummaryForm.creditLimit get() = getLimit()
internal val SpreadTransactionTranslations.SummaryForm.spreadableAmount get() = getMaxAmountToSplit()
internal val SpreadTransactionTranslations.SummaryForm.spreadableAmountInfo get() = getTooltip()
internal val SpreadTransactionTranslations.SummaryForm.emptyInfo get() = detail
internal val SpreadTransactionTranslations.SummaryForm.Detail.description get() = getDescriptionEmpty()

internal val SpreadTransactionTranslations.InfoBox.title get() = getTitle()
internal val SpreadTransactionTranslations.InfoBox.description get() = getHiddenText()
internal val SpreadTransactionTranslations.InfoBox.buttonLabel get() = getHiddenButton()

internal val SpreadTransactionTranslations.InstalmentsRadioGroup.header get() = getHeader()
internal val SpreadTransactionTranslations.Summary.header get() = getHeader()

/** The section's labels: the header, then the transaction-data and amount column labels. */
internal val SpreadTransactionTranslations.InstalmentsSection.header get() = getHeader()
internal val SpreadTransactionTranslations.InstalmentsSection.description get() = getDateLabel()
internal val SpreadTransactionTranslations.InstalmentsSection.note get() = getAmountLabel()

internal val SpreadTransactionRequest.transactions get() = idTransactions

/** The two validation messages: nothing selected, and the selection above the amount that may be spread. */
internal val SpreadTransactionTranslations.Validation.code get() = getErrorMessageCount()
internal val SpreadTransactionTranslations.Validation.amountExceeded get() = getErrorMessageAmount()

/** The instalment-count texts (the instalments_radio_group node): the options' labels, the custom value and its input hint. */
internal val SpreadTransactionTranslations.instalments get() = instalmentsRadioGroup
internal fun SpreadTransactionTranslations.InstalmentsRadioGroup.countLabel(number: String) = getInstalmentNumber(number)
internal val SpreadTransactionTranslations.InstalmentsRadioGroup.otherCount get() = getOwnValue()
internal fun SpreadTransactionTranslations.InstalmentsRadioGroup.rangeHint(max: String, min: String) = getOwnValueInput(max, min)

/** The transaction list's texts: the instalments_section node (its header, and its empty-list text). */
internal val SpreadTransactionTranslations.transactions get() = instalmentsSection
internal val SpreadTransactionTranslations.InstalmentsSection.emptyText get() = getEmptyList()
