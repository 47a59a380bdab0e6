/*
 * Turns a credit's details and its installment list into ScheduleContent. buildScreen builds the
 * general section from the details and the table from the installments, each made of translated
 * captions and formatted amounts and dates. The private extension properties at the end give the
 * translation and installment fields the names the builders use. A private Button helper passes
 * the download button's ScheduleLabel.Unspecified as its action, which the presenter later turns
 * into opening the PDF. The mapper keeps no state, so each call builds new models.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditScheduleResponse.CreditScheduleInstallment
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent.GeneralInformation
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent.InstallmentsSchedule
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent.InstallmentsSchedule.InstallmentAccordion
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.credits.ScheduleTranslations

object ScheduleMapper {

    /**
     * The two parts are independent: the details feed only the general section, and the
     * installments feed only the table.
     */
    fun buildScreen(
        creditDetails: CreditDetails,
        installments: List<CreditScheduleInstallment>
    ): ScheduleContent {
        return ScheduleContent(
            buildGeneralInformation(creditDetails),
            buildSchedule(installments)
        )
    }

    /**
     * Titles the accordion with the details caption and fills it with the rows from
     * buildSummaryRows.
     */
    private fun buildSummaryAccordion(details: CreditDetails): AccordionTitledList {
        return AccordionTitledList(
            Translations.CreditsTranslations.credits.general.creditDetailsAccordion.title,
            buildSummaryRows(details)
        )
    }

    /**
     * Always yields five rows (product name, contract number, currency, interest rate, start
     * date), plus an end date row only when endDate is set.
     */
    private fun buildSummaryRows(
        details: CreditDetails
    ): List<MultiTitleRow> {
        val translations = Translations.CreditsTranslations.credits.general.creditDetailsAccordion
        return buildList {
            // Prefers the display name and falls back to the product name when it is null.
            MultiTitleRow(
                translations.productName,
                createPlainText(details.displayName ?: details.productName)
            ).also(::add)
            MultiTitleRow(
                translations.contractNumber,
                createPlainText(details.contractNumber)
            ).also(::add)
            MultiTitleRow(
                translations.currency,
                createPlainText(details.currency.code)
            ).also(::add)
            MultiTitleRow(
                translations.interestRate.caption,
                createPlainText(PercentageMapper2.formatText(details.interestRate))
            ).also(::add)
            MultiTitleRow(
                translations.startDate,
                createPlainText(formatDayMonthYear(details.startDate))
            ).also(::add)
            // let gives null for a missing end date, and the safe call then skips add.
            details.endDate?.let {
                MultiTitleRow(
                    translations.endDate,
                    createPlainText(formatDayMonthYear(it)),
                )
            }?.also(::add)
        }
    }

    /**
     * The progress block shows rate as a bar, effectiveSum as the repaid amount and sum as the
     * total funds. For example, with balance null and sum 10,000, both the remaining caption and
     * the total show 10,000.
     */
    private fun buildGeneralInformation(details: CreditDetails): GeneralInformation {
        val translations = Translations.CreditsTranslations.credits.general
        // The arguments follow GeneralInformation's constructor, which is also the order of its
        // items.
        return GeneralInformation(
            ListRowCaptionModel(
                translations.remainingRepayment,
                DetailedMoneyMapper.toDetailedLabel(details.initialAmount ?: details.sum)
            ),
            CreditProgressItems(
                ProgressModel(details.rate),
                MultiTitleRow(
                    translations.repaid,
                    MoneyOptionsMapper.toLabel(details.effectiveSum)
                ),
                MultiTitleRow(
                    translations.totalFunds,
                    MoneyOptionsMapper.toLabel(details.sum)
                )
            ),
            buildInstallmentsCount(details),
            buildSummaryAccordion(details)
        )
    }

    /**
     * The header carries the installment number, its date as day-month-year and the total. For
     * example, an installment with negativeInterest null gets three body rows, and one with it set
     * gets four.
     */
    private fun buildInstallmentSection(
        installment: CreditScheduleInstallment,
    ): InstallmentAccordion {
        val header = AccordionAmountItem(
            createPlainText(installment.number.toString()),
            createPlainText(formatDayMonthYear(installment.date)),
            MoneyOptionsMapper.toLabel(installment.amount)
        )
        val installmentTranslations = Translations.CreditsTranslations.credits.schedule.installment
        val items = buildList {
            MultiTitleRow(
                installmentTranslations.principal,
                MoneyOptionsMapper.toLabel(installment.principal)
            ).also(::add)
            MultiTitleRow(
                installmentTranslations.interest,
                MoneyOptionsMapper.toLabel(installment.interest)
            ).also(::add)
            MultiTitleRow(
                installmentTranslations.fees,
                MoneyOptionsMapper.toLabel(installment.fees)
            ).also(::add)
            installment.insurance?.let {
                MultiTitleRow(
                    installmentTranslations.insurance,
                    MoneyOptionsMapper.toLabel(it)
                )
            }?.also(::add)
        }
        return InstallmentAccordion(header, items)
    }

    private fun buildInstallmentSections(
        list: List<CreditScheduleInstallment>
    ): List<InstallmentAccordion> {
        // Keeps the response's order. An empty list yields no accordions, while the section and
        // table headers are still built.
        return list.map(::buildInstallmentSection)
    }

    /**
     * Returns null when the details have no installments info, which leaves a null entry in
     * GeneralInformation's items.
     */
    private fun buildInstallmentsCount(details: CreditDetails): MultiTitleRow? {
        return details.installments?.let {
            val remainingTranslations = Translations.CreditsTranslations.credits.general.remainingInstallments
            // This return exits buildInstallmentsCount directly from the inline let, with the same
            // result as returning from the lambda. The formatter receives the total first, then
            // the number left: 36 total and 12 left pass "36" as all and "12" as count.
            return MultiTitleRow(
                remainingTranslations.caption,
                remainingTranslations(it.installmentsTotal.toString(), it.installmentsLeft.toString())
            )
        }
    }

    private fun buildSchedule(installments: List<CreditScheduleInstallment>): InstallmentsSchedule {
        val translations = Translations.CreditsTranslations.credits.schedule
        // The section header carries the download button with ScheduleLabel.Unspecified as its
        // action. The table header supplies the two column captions, followed by one accordion per
        // installment.
        return InstallmentsSchedule(
            ButtonHeader(
                translations.sectionTitle,
                button = Button(
                    Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f019")),
                    translations.button,
                    labelResolver = ScheduleLabel.Unspecified
                )
            ),
            TwoColumnRowModel(
                translations.table.firstColumn,
                translations.table.secondColumn
            ),
            buildInstallmentSections(installments)
        )
    }
}

// The schedule screen's texts (credits.schedule) under the path this mapper reads them by: credits.general is
// the schedule's general section, credits.schedule its installment table.


private val pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations.general
    get() = Translations.CreditsTranslations.schedule.general

/**
 * This getter and general above both ignore their receiver and read
 * Translations.CreditsTranslations.schedule directly. A member of the same name on the receiver
 * type would take precedence over these extensions.
 */
private val pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations.schedule
    get() = Translations.CreditsTranslations.schedule.schedule

/** The accordion's header ("Szczegóły Twojego kredytu") and rows. */
private val ScheduleTranslations.GeneralTranslations.CreditDetailsTranslations.title get() = header
/**
 * These aliases pair the names used in buildSummaryRows with the schedule translation fields;
 * changing one here changes every row that uses it.
 */
private val ScheduleTranslations.GeneralTranslations.CreditDetailsTranslations.productName get() = creditName
private val ScheduleTranslations.GeneralTranslations.CreditDetailsTranslations.contractNumber get() = creditContractNumber
private val ScheduleTranslations.GeneralTranslations.CreditDetailsTranslations.currency get() = creditCurrency
private val ScheduleTranslations.GeneralTranslations.CreditDetailsTranslations.interestRate get() = currentInterest

/** "{{count}} z {{all}}": the installments in all, then the ones left. */
private operator fun ScheduleTranslations.GeneralTranslations.RemainingInstallmentsTranslations.invoke(all: String, count: String) =
    value(all, count)

/** The table: its header ("Harmonogram spłat"), the download button, the column captions and the row labels. */
private val ScheduleTranslations.ScheduleSectionTranslations.sectionTitle get() = header
/**
 * Aliases for the schedule section's texts, read by buildSchedule and buildInstallmentSection.
 */
private val ScheduleTranslations.ScheduleSectionTranslations.button get() = download
private val ScheduleTranslations.ScheduleSectionTranslations.table get() = tableHeader
/**
 * installment resolves to item, the texts used for an installment's body rows.
 */
private val ScheduleTranslations.ScheduleSectionTranslations.installment get() = item
private val ScheduleTranslations.ScheduleSectionTranslations.TableHeaderTranslations.firstColumn get() = first
private val ScheduleTranslations.ScheduleSectionTranslations.TableHeaderTranslations.secondColumn get() = second

/**
 * An installment's rows. The response holds four amounts beside the total (capital, interest, negative interest, the
 * balance after the operation) and the item texts four labels; the one row this mapper may leave out is the one amount
 * that may be missing, the negative interest, so the other optional-free row is the balance.
 */
private val ScheduleTranslations.ScheduleSectionTranslations.ScheduleItemTranslations.principal get() = capitalInstalment
private val ScheduleTranslations.ScheduleSectionTranslations.ScheduleItemTranslations.interest get() = interestInstalment
private val ScheduleTranslations.ScheduleSectionTranslations.ScheduleItemTranslations.fees get() = balance
private val ScheduleTranslations.ScheduleSectionTranslations.ScheduleItemTranslations.insurance get() = negativeInterest

/**
 * Installment aliases read by buildInstallmentSection, which uses no response field by its own
 * name.
 */
private val CreditScheduleInstallment.number get() = installmentNumber
private val CreditScheduleInstallment.date get() = paymentDate
private val CreditScheduleInstallment.amount get() = totalInstallment
private val CreditScheduleInstallment.principal get() = capitalInstallment
private val CreditScheduleInstallment.interest get() = interestInstallment
/**
 * fees here and the fees caption above both resolve to balance, so the row's label and amount stay
 * matched; rename them together.
 */
private val CreditScheduleInstallment.fees get() = balance
/**
 * insurance is read with ?.let, so a null negativeInterest drops its row from the accordion.
 */
private val CreditScheduleInstallment.insurance get() = negativeInterest

/** What is left to repay: the balance, as the credit details screen shows it (the full sum when none is reported). */
private val CreditDetails.initialAmount get() = balance

/** The download button: [labelResolver] is the label the presenter opens the schedule PDF for. */
private fun Button(style: Button.ButtonStyle, text: pl.dorlelor.square.app.widget.RichText, labelResolver: pl.dorlelor.square.app.widget.Placeholder) =
    Button(style = style, text = text, action = labelResolver)
