/*
 * Turns an automatic repayment model into the screen model for its summary, using the
 * automatic-repayment texts. After the common rows from addSummaryRows, it adds one row describing
 * the chosen option. How that row's text is produced depends on the option. The button from
 * createButton is the only action.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Summary for credit-card repayment.
 */
object RepaymentOptionsSummary : RepaymentSummaryView {

    fun buildSummary(
        summary: RepaymentSummaryModel,
    ): ProcessSummaryModel {
        val translations = Translations.Card
        val screenTitle = translations.automaticRepayment.screenTitle
        val screenMessage = translations.automaticRepayment.summary.message
        val screenHeader = translations.automaticRepayment.summary.header

        val summaryItems = buildList {
            addSummaryRows(summary)

            // MINIMAL and TOTAL_OVERDUE get a plain label looked up by name. Every other option is
            // translated by its name with the stored percentage filled into the percent parameter.
            when (val option = summary.repaymentOption.option) {
                RepaymentOption.MINIMAL,
                RepaymentOption.TOTAL_OVERDUE -> {
                    add(
                        MultiTitleRow(
                            title = translations.automaticRepayment.summary.repaymentOptionTitle,
                            subtitle = translations.automaticRepayment.repaymentOptions.toLabel(option.name)
                        )
                    )
                }

                else -> {
                    add(
                        MultiTitleRow(
                            title = translations.automaticRepayment.summary.repaymentOptionTitle,
                            subtitle = translations.automaticRepayment.summary.translate(
                                key = option.name,
                                params = mapOf(
                                    "percent" to summary.percentage.toString().createPlainText()
                                )
                            )
                        )
                    )
                }
            }
        }

        // Combines the automatic-repayment title, header and message with the rows built above.
        return ProcessSummaryModel(
            title = screenTitle,
            summary = ProcessSummaryModel.SummaryListModel(
                header = screenHeader,
                text = screenMessage,
                items = summaryItems
            ),
            actions = listOf(createButton())
        )
    }
}
