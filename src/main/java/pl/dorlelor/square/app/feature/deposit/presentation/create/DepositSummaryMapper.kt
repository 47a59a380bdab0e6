/*
 * Turns a deposit-creation summary model into a process-summary screen model: a title, a header,
 * an ordered list of label and value rows, and one proceed button. Rows for optional data are
 * added only when that data is present. Some pairs of fields are alternatives, and in those a
 * product row wins over a bare account number. The button carries SummaryActionBase.Proceed, which
 * DepositSummaryPresenter.createSummary matches to start the create operation.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.deposit.domain.DepositCreateSummaryModel
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.DepositPeriodType
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object DepositSummaryMapper {

    /**
     * Reads every label from Translations.DepositTranslations.createSummary and adds the rows in
     * display order inside buildList. It keeps no state, so each call builds a new model.
     */
    fun buildSummary(summary: DepositCreateSummaryModel): ProcessSummaryModel {
        val translations = Translations.DepositTranslations
        val currentTexts = translations.createSummary

        val title = currentTexts.screenTitle
        val header = currentTexts.header

        val summaryItems = buildList {
            add(MultiTitleRow(currentTexts.displayName, summary.displayName.createText()))

            summary.sourceAccount?.let {
                add(
                    it.productRowWithSpace(
                        title = currentTexts.sourceAccount
                    )
                )
            }

            // A bare account number is only a fallback when no source product exists, so at most
            // one source row appears, and none appears when both are null.
            if (summary.sourceAccountNumber != null && summary.sourceAccount == null) {
                add(
                    MultiTitleRow(
                        currentTexts.sourceAccount,
                        AccountNumberFormatter.formatAccountNumber(summary.sourceAccountNumber).createText()
                    )
                )
            }

            add(MultiTitleRow(currentTexts.amount, MoneyOptionsMapper.toLabel(summary.amount)))

            // The period row appears only when the variant has a period, and toInt() drops any
            // fraction. DAY and PERIOD_DAY use the days label; every other period type uses
            // months, so period 6 with a non-day type goes to monthsLabel(6).
            summary.depositVariant.period?.toInt()?.let { period ->
                val description = when (summary.depositVariant.periodType) {
                    DepositPeriodType.DAY,
                    DepositPeriodType.PERIOD_DAY -> Translations.common.daysLabel(period)

                    else -> Translations.common.monthsLabel(period)
                }
                add(MultiTitleRow(currentTexts.period, description))
            }

            // When an increased rate exists, this row shows the base rate and the increased rate
            // gets its own row below; otherwise the plain interest is shown. For base 3 and
            // increased 5 the rows read "3 %" and "5 %".
            val interestString =
                if (summary.depositVariant.increasedInterestRate != null) "${summary.depositVariant.baseInterestRate} %"
                else "${summary.depositVariant.interest} %"
            add(MultiTitleRow(currentTexts.percent, interestString.createText()))

            summary.depositVariant.increasedInterestRate?.let {
                add(MultiTitleRow(currentTexts.percentNewFundsDeposit, "$it %".createText()))
            }

            add(MultiTitleRow(currentTexts.behalfOfName, summary.behalfOf.createText()))
            add(
                MultiTitleRow(
                    currentTexts.isRenewable,
                    if (summary.isRenewable) translations.renewalOptions.yesNo.yes
                    else translations.renewalOptions.yesNo.no
                )
            )

            // The product row takes precedence, so only the first non-null of backAccount and
            // backAccountNumber makes a row, and no row is added when both are null.
            when {
                summary.backAccount != null -> add(
                    summary.backAccount.productRowWithSpace(
                        currentTexts.backAccount
                    )
                )

                summary.backAccountNumber != null -> add(
                    MultiTitleRow(
                        currentTexts.backAccount,
                        AccountNumberFormatter.formatAccountNumber(summary.backAccountNumber).createText()
                    )
                )
            }

            // There is no frequency row without a payment type. The last-day type has a fixed
            // text, and every other type puts the chosen payment day's value, as text, into the
            // selected-day text.
            when (val payments = summary.interestPaymentType) {
                null -> Unit

                DepositDetails.InterestPayments.LAST_DAY_OF_MONTH ->
                    add(MultiTitleRow(currentTexts.interestFrequency, currentTexts.interestsLastDay))

                else ->
                    add(
                        MultiTitleRow(
                            currentTexts.interestFrequency,
                            currentTexts.interestsSelectedDay(summary.interestPaymentDay?.value.toString())
                        )
                    )
            }

            summary.interestAccount?.let {
                add(
                    it.productRowWithSpace(
                        title = currentTexts.interestAccount
                    )
                )
            }

            // The proposal date is always the final row.
            add(
                MultiTitleRow(
                    currentTexts.dateOfProposal,
                    formatDayMonthYear(
                        summary.proposalDate
                    ).createText()
                )
            )
        }

        val summaryList = ProcessSummaryModel.SummaryListModel(header, null, summaryItems)
        // The list holds only the proceed button, and toList below hands out a separate read-only
        // list.
        val destinationButtons = mutableListOf<Button>()

        destinationButtons.apply {
            add(
                Button(
                    style = Button.Style.defaultStyle(),
                    title = currentTexts.proceedButton,
                    interaction = SummaryActionBase.Proceed
                )
            )
        }

        return ProcessSummaryModel(
            screenTitle = title,
            summaryList = summaryList,
            buttons = destinationButtons.toList()
        )
    }
}

/** A product row under the name the summary passes its label by (title); the row builder calls it caption. */
private fun BaseProduct.productRowWithSpace(title: RichText): MultiTitleRow = productRowWithSpace(caption = title)
