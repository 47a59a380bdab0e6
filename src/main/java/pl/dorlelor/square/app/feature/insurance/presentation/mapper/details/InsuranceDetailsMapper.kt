/*
 * Maps single fields of an insurance into optional detail rows. Each method returns null when its
 * field is missing or blank, or when a date can't be formatted, so callers can drop the gaps.
 * Dates are shown day-month-year and money goes through MoneyOptionsMapper. Only the
 * remaining-days row reads the injected clock, and it may also carry a buy action taken from the
 * insurance's proposals.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.mapStatus
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

class InsuranceDetailsMapper(private val timeProvider: DateTimeProvider) {

    /**
     * Picks the first proposal whose type is INSURANCE, compared by identity, and wraps it in a
     * buy link. With no such proposal it returns null, so the row gets no action.
     */
    private fun findInsuranceProposal(insurance: Insurance): TextAction? {
        val proposal =
            insurance.proposals.firstOrNull { it.type === ContextualProposal.Type.INSURANCE }

        return proposal?.let {
            TextAction(
                title = InsuranceTranslations.details().proposal().buy(),
                action = InsuranceDetailsAction.BuyInsurance(proposal)
            )
        }
    }

    /**
     * A null contributionAmount gives no premium row.
     */
    fun mapPremium(input: Insurance): StateProvider? {
        return input.contributionAmount?.let { premium ->
            InsuranceRowFactory.createRow(
                caption = InsuranceTranslations.details().premium(),
                title = MoneyOptionsMapper.toLabel(
                    money = premium
                ),
            )
        }
    }

    /**
     * A missing policy start date, or one DateFormats returns null for, gives no row; the period
     * end and issue date rows follow the same rule.
     */
    fun mapPeriodStart(input: Insurance): StateProvider? {
        return input.datePolicy?.from?.let { startOn ->
            DateFormats.formatDayMonthYear(startOn)?.let { formatted ->
                InsuranceRowFactory.createRow(
                    caption = InsuranceTranslations.details().periodStart(),
                    title = TextNodeFactory.createPlainText(formatted)
                )
            }
        }
    }

    /**
     * A missing protection end date gives no row.
     */
    fun mapRemainingDays(input: Insurance): StateProvider? {
        return input.dateProtection?.to?.let { protectionDate ->
            val now = timeProvider.date
            // daysUntil counts whole days from today to the protection end: an end 14 days ahead
            // gives 14 and shows the countdown, while 31 days ahead gives no row.
            val daysLeft = now.daysUntil(protectionDate)

            // Shown only when at most 20 days are left or the date has already passed
            when {
                daysLeft in 1..20 -> InsuranceRowFactory.createTextItem(
                    text = InsuranceTranslations.details().remainingDays(daysLeft.toString()),
                    proposal = findInsuranceProposal(input)
                )
                // Zero means protection ends today, which is already shown as expired, the same as
                // a past date.
                daysLeft < 1 -> InsuranceRowFactory.createTextItem(
                    text = InsuranceTranslations.details().expired(),
                    proposal = findInsuranceProposal(input)
                )
                else -> null
            }
        }
    }

    fun mapPeriodEnd(input: Insurance): StateProvider? {
        return input.datePolicy?.to?.let { endsOn ->
            DateFormats.formatDayMonthYear(endsOn)?.let { formatted ->
                InsuranceRowFactory.createRow(
                    caption = InsuranceTranslations.details().periodEnd(),
                    title = TextNodeFactory.createPlainText(formatted)
                )
            }
        }
    }

    /**
     * Builds the insurer row from insuranceCompany; a null or blank value gives no row.
     */
    fun mapPolicyNumber(input: Insurance): StateProvider? {
        return input.insuranceCompany
            ?.takeIf { it.isNotBlank() }
            ?.let {
                InsuranceRowFactory.createRow(
                    caption = InsuranceTranslations.details().insurer(),
                    title = TextNodeFactory.createPlainText(it)
                )
            }
    }

    /**
     * Builds the policy number row from policyNumber; a blank value gives no row.
     */
    fun mapProvider(input: Insurance): StateProvider? {
        if (input.policyNumber.isBlank()) {
            return null
        }
        return InsuranceRowFactory.createRow(
            caption = InsuranceTranslations.details().policyNumber(),
            title = TextNodeFactory.createPlainText(input.policyNumber)
        )
    }

    /**
     * A null schedule or a missing next installment date gives no row.
     */
    fun mapScheduleDate(schedule: Insurance.StandAlone.Schedule?): StateProvider? {
        return schedule?.nextInstallmentDate?.let {
            InsuranceRowFactory.createRow(
                caption = InsuranceTranslations.details().proposal().scheduleDate(),
                title = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(it))
            )
        }
    }

    /**
     * A null schedule or a missing next installment amount gives no row.
     */
    fun mapScheduleAmount(schedule: Insurance.StandAlone.Schedule?): StateProvider? {
        return schedule?.nextInstallmentAmount?.let {
            InsuranceRowFactory.createRow(
                caption = InsuranceTranslations.details().proposal().scheduleAmount(),
                title = MoneyOptionsMapper.toLabel(
                    money = it
                )
            )
        }
    }

    fun mapIssueDate(input: Insurance): StateProvider? {
        return input.dateRegistration?.let { issuedOn ->
            DateFormats.formatDayMonthYear(issuedOn)?.let {
                InsuranceRowFactory.createRow(
                    caption = InsuranceTranslations.details().issueDate(),
                    title = TextNodeFactory.createPlainText(it)
                )
            }
        }
    }

    /**
     * A blank insurance name, or a status with no label such as UNKNOWN, gives no header.
     * Otherwise the name is shown with the status bullet as trailing text.
     */
    fun mapStatusRow(input: Insurance): StateProvider? {
        return when {
            input.insuranceName.isBlank() -> null
            else -> mapStatus(input)?.let {
                InsuranceRowFactory.createHeader(
                    title = input.insuranceName,
                    status = it
                )
            }
        }
    }
}
