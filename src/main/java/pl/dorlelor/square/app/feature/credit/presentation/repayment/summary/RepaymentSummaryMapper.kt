package pl.dorlelor.square.app.feature.credit.presentation.repayment.summary

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithDefaults
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.credits.CreditTypeLabels

internal object RepaymentSummaryMapper: TransferSummaryRows {

    /**
     * Appends installment rows after the fixed rows. When nextInstallmentDate is null, installment
     * and installmentDate are used; otherwise nextInstallment and nextInstallmentDate. Each row
     * appears only when its value is non-null, so this section may add nothing.
     */
    private fun addRows(holder: MutableList<Any>, model: RepaymentSummaryModel) {
        val translations = Translations.CreditsTranslations.general

        if (model.creditDetails.nextInstallmentDate == null) {
            model.creditDetails.installment?.let {
                holder += MultiTitleRow(
                    leftSide = translations.creditOperations.creditType,
                    rightSide = it.let(MoneyOptionsMapper::toLabel),
                )
            }

            // The date row and the info box share the same date and are added together or not at
            // all.
            model.creditDetails.installmentDate?.let {
                holder += MultiTitleRow(
                    leftSide = translations.creditOperations.infobox,
                    rightSide = DateFormats.formatDayMonthYear(it)
                )

                holder += BorderedTextItem(
                    text = IconStyle.NoIcon(
                        text = translations.creditOperations.additionalInfo(
                            dueDate = TextNodeFactory.createPlainText(
                                DateFormats.formatDayMonthYear(it)
                            ),
                        )
                    )
                )
            }
        } else {
            model.creditDetails.nextInstallment?.let {
                holder += MultiTitleRow(
                    leftSide = translations.creditOperations.creditType,
                    rightSide = it.let(MoneyOptionsMapper::toLabel),
                )
            }

            // Same pairing as above, keyed on the next installment date.
            model.creditDetails.nextInstallmentDate?.let {
                holder += MultiTitleRow(
                    leftSide = translations.creditOperations.infobox,
                    rightSide = DateFormats.formatDayMonthYear(it)
                )

                // The period runs from the next installment date to the current date at the moment
                // the summary is built.
                holder += BorderedTextItem(
                    text = IconStyle.NoIcon(
                        text = translations.creditOperations.period(
                            startDate = TextNodeFactory.createPlainText(
                                DateFormats.formatDayMonthYear(it),
                            ),
                            endDate = TextNodeFactory.createPlainText(
                                DateFormats.formatDayMonthYear(
                                    DateTimeUtils.currentLocalDateTime()
                                )
                            )
                        )
                    )
                )
            }

        }
    }

    /**
     * Row order is the chosen product, credit type, product name, contract number, then the
     * installment rows from addRows.
     */
    fun buildSummary(input: RepaymentSummaryModel): ProcessSummaryModel {
        val generalTranslations = Translations.CreditsTranslations.general
        val translations = Translations.CreditsTranslations.translations

        val details = input.creditDetails

        return ProcessSummaryModel(
            toolbar = generalTranslations.creditType,
            list = ProcessSummaryModel.SummaryListModel(
                summaryTitle = generalTranslations.creditOperations.actionButtons,
                description = generalTranslations.creditOperations.creditOperations,
                items = buildList<Any> {
                    add(
                        input.product.productRowWithDefaults(
                            label = Translations.TransferTranslations.general.form.productLabel
                        )
                    )

                    add(
                        MultiTitleRow(
                            leftSide = generalTranslations.creditOperations.creditAmount,
                            rightSide = with(CreditTypeLabels) {
                                // The lookup key is the enum constant's name, so renaming a
                                // constant changes which label is found.
                                translations.creditTypes.translate(details.type.name)
                            }
                        )
                    )

                    // Falls back to relatedAccount when displayName is null.
                    add(
                        MultiTitleRow(
                            leftSide = translations.details.productName,
                            rightSide = details.displayName ?: details.relatedAccount
                        )
                    )

                    add(
                        MultiTitleRow(
                            leftSide = translations.details.contractNumber,
                            rightSide = details.contractNumber
                        )
                    )

                    // Must stay last so the installment rows follow the fixed rows.
                    addRows(this, input)

                }
            ),
            actionModels = listOf(
                buttons,
            )
        )
    }

}
