package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form.summary

import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.productRowWithAmount
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary.SummaryType
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object SummaryRowMapper : TransferSummaryRows {

    /**
     * A getter, so every access builds a new Button. Its tag is Proceed, the one value the
     * presenter handles by saving.
     */
    private val cancelButton
        get() = Button(
            text = Translations.common.cancel,
            style = Button.Style.defaultStyle(),
            tag = SummaryActionBase.Proceed
        )

    /**
     * This fixes the row order: name, transfer rows, email, start date, end date, frequency,
     * period, priority, reference, then the bordered note. Builders that return null are dropped
     * by filterNotNull, so an absent row leaves no gap.
     */
    fun buildSummary(input: StandingOrderSummary): ProcessSummaryModel {
        val labels = buildLabels(input.type)
        return ProcessSummaryModel(
            summaryLabel = labels.title,
            summary = ProcessSummaryModel.SummaryListModel(
                transactionLabel = labels.header,
                transactionContent = labels.description,
                transactionDetails = buildList<Any?> {
                    add(buildTitleRow(input))
                    addAll(buildTransferDetails(input.commonSummary))
                    add(buildNoteRow(input))
                    add(buildStartDateRow(input, labels.startDateCaption))
                    add(buildDateRangeRow(input, labels.endDateCaption))
                    add(buildIntervalRow(input))
                    add(buildPeriodRow(input))
                    add(buildPriorityRow(input.commonSummary.priority))
                    add(buildReferenceRow(input))
                    // The bordered item is added only when iconStyle is set.
                    input.iconStyle?.let { iconStyle ->
                        add(BorderedTextItem(iconStyle = iconStyle))
                    }
                }.filterNotNull(),
            ),
            actions = listOf(cancelButton),
        )
    }

    /**
     * These are the transfer rows in display order. The account row appears only when
     * sourceAccount is present. Null results from the row builders are filtered out.
     */
    private fun buildTransferDetails(
        transfer: TransferSummary,
    ): List<Any> = buildList<Any?> {
        add(transfer.sourceProduct.productRowWithAmount(Translations.Payments.summary.fromProduct))
        transfer.sourceAccount
            ?.let { add(accountRow(it, Translations.Payments.summary.fromAccount)) }
        add(buildRecipientRow(transfer.recipientName))
        add(buildPayeeRow(transfer.recipientAddress))
        add(buildProductRow(transfer))
        add(buildAmountRow(transfer.amount))
        add(buildNameRow(transfer.title))
        add(buildRecurringRow(transfer.shouldRetry))
    }.filterNotNull()

    /**
     * Any type other than NewOrder uses the edit translations, including the start and end date
     * captions.
     */
    private fun buildLabels(type: SummaryType): SummaryLabels = if (type == SummaryType.NewOrder) {
        SummaryLabels(
            title = Translations.StandingOrder.add.summary.title,
            header = Translations.StandingOrder.add.summary.header,
            description = Translations.StandingOrder.add.summary.description,
            endDateCaption = Translations.StandingOrder.add.fields.endDate,
            startDateCaption = Translations.StandingOrder.add.fields.startDate,
        )
    } else {
        SummaryLabels(
            title = Translations.StandingOrder.edit.summary.title,
            header = Translations.StandingOrder.edit.summary.header,
            description = Translations.StandingOrder.edit.summary.description,
            endDateCaption = Translations.StandingOrder.edit.dates.endDate,
            startDateCaption = Translations.StandingOrder.edit.dates.startDate,
        )
    }

    private fun buildReferenceRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.reference,
        subtitleText = input.reference,
    )

    /**
     * Returns null when there is no confirmation email, so the row is omitted from the summary.
     */
    private fun buildNoteRow(input: StandingOrderSummary) =
        input.commonSummary.confirmationEmail?.let {
            MultiTitleRow(
                titleText = Translations.StandingOrder.add.labels.email,
                subtitleText = it,
            )
        }

    /**
     * Without an end date this shows the noEndDate text. Otherwise the date is formatted as
     * day-month-year.
     */
    private fun buildDateRangeRow(input: StandingOrderSummary, caption: RichText) = MultiTitleRow(
        titleText = caption,
        subtitleText = input.endDate?.let(DateFormats::formatDayMonthYear)
            ?.createPlainText()
            ?: Translations.StandingOrder.add.fields.noEndDate,
    )

    private fun buildIntervalRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.frequency,
        subtitleText = input.frequency,
    )

    /**
     * The label key is built from the period code, e.g. code "X" looks up "period_X".
     */
    private fun buildPeriodRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.fields.period,
        subtitleText = Translations.StandingOrder.add.fields.byKey("period_" + input.periodType.code),
    )

    private fun buildTitleRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.name,
        subtitleText = input.name,
    )

    private fun buildStartDateRow(
        input: StandingOrderSummary,
        caption: RichText,
    ) = MultiTitleRow(
        titleText = caption,
        subtitleText = input.startDate.let(DateFormats::formatDayMonthYear),
    )

    /**
     * Holds the texts that differ between adding and editing, as chosen by buildLabels.
     */
    private data class SummaryLabels(
        val title: RichText,
        val header: RichText,
        val description: RichText,
        val endDateCaption: RichText,
        val startDateCaption: RichText,
    )
}
