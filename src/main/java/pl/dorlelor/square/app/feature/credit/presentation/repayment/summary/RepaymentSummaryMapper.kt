/*
 * Builds the summary shown before a credit repayment from the picked account and the credit
 * details. buildSummary lists the source account, credit type, credit name and contract number.
 * addRows then appends the amount, date and info entries for the next repayment. The model gets
 * one confirm button that sends Proceed. Which credit fields feed the repayment entries depends on
 * whether nextInstallmentDate is set.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment.summary

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button

internal object RepaymentSummaryMapper: TransferSummaryRows {

    /**
     * Appends up to three items to holder: an amount row, a date row and an info box. Each is
     * skipped when its source field is null.
     */
    private fun addRows(holder: MutableList<Any>, model: RepaymentSummaryModel) {
        val translations = Translations.CreditsTranslations.repayment.summary

        // With no next installment date, the code falls back to installment and installmentDate,
        // and the info text names only that date. Example: installment set and installmentDate
        // null gives just the amount row.
        if (model.creditDetails.nextInstallmentDate == null) {
            model.creditDetails.installment?.let {
                holder += MultiTitleRow(
                    label = translations.nextRepaymentAmount,
                    value = it.let(MoneyOptionsMapper::toLabel),
                )
            }

            // The info box sits inside the same let as the date row, so the two appear together or
            // not at all.
            model.creditDetails.installmentDate?.let {
                holder += MultiTitleRow(
                    caption = translations.nextRepaymentDate,
                    title = DateFormats.formatDayMonthYear(it)
                )

                holder += BorderedTextItem(
                    text = IconStyle.NoIcon(
                        text = translations.info(
                            date = TextNodeFactory.createPlainText(
                                DateFormats.formatDayMonthYear(it)
                            ),
                        )
                    )
                )
            }
        } else {
            // In this branch nextInstallment supplies the amount, even when installment is also
            // set. A null nextInstallment drops only the amount row; the date row and the info box
            // below always follow because nextInstallmentDate is non-null here.
            model.creditDetails.nextInstallment?.let {
                holder += MultiTitleRow(
                    label = translations.nextRepaymentAmount,
                    value = it.let(MoneyOptionsMapper::toLabel),
                )
            }

            model.creditDetails.nextInstallmentDate?.let {
                holder += MultiTitleRow(
                    caption = translations.nextRepaymentDate,
                    title = DateFormats.formatDayMonthYear(it)
                )

                // The text names the next installment date and the current date at the moment the
                // summary is built.
                holder += BorderedTextItem(
                    text = IconStyle.NoIcon(
                        text = translations.infoToday(
                            repaymentDate = TextNodeFactory.createPlainText(
                                DateFormats.formatDayMonthYear(it),
                            ),
                            todayDate = TextNodeFactory.createPlainText(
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
     * Items form a mixed List<Any> in display order: the product row, MultiTitleRow entries, then
     * any BorderedTextItem from addRows.
     */
    fun buildSummary(input: RepaymentSummaryModel): ProcessSummaryModel {
        val generalTranslations = Translations.CreditsTranslations.repayment
        val translations = Translations.CreditsTranslations.general.additionalInfo

        val details = input.creditDetails

        return ProcessSummaryModel(
            toolbar = generalTranslations.title,
            list = ProcessSummaryModel.SummaryListModel(
                summaryTitle = generalTranslations.summary.header,
                description = generalTranslations.summary.description,
                items = buildList<Any> {
                    // A null product makes requireNotNull throw IllegalArgumentException, so no
                    // summary is built.
                    add(
                        requireNotNull(input.product).productRowWithSpace(
                            caption = Translations.TransferTranslations.general.labels.fromAccount
                        )
                    )

                    add(
                        MultiTitleRow(
                            label = generalTranslations.summary.creditType,
                            value = with(Translations.CreditsTranslations.general) {
                                // Uses the same enum-name translation as the repayment form's
                                // toolbar.
                                creditType.translate(details.type.name)
                            }
                        )
                    )

                    // The credit name prefers displayName, then the related account title, and is
                    // an empty string when both are missing.
                    add(
                        MultiTitleRow(
                            caption = translations.creditName,
                            title = details.displayName ?: details.relatedAccount?.title.orEmpty()
                        )
                    )

                    add(
                        MultiTitleRow(
                            caption = translations.creditContractNumber,
                            title = details.contractNumber
                        )
                    )

                    // The repayment entries always come last, after the four fixed rows.
                    addRows(this, input)

                }
            ),
            actionModels = listOf(
                Button(style = Button.ButtonStyle.primaryInverted(), content = Translations.common.confirm, action = SummaryActionBase.Proceed),
            )
        )
    }

}
