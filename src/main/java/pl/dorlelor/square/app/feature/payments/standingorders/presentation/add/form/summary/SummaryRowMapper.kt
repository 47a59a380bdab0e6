/*
 * Turns a `StandingOrderSummary` into the summary screen's model. That model has add or edit
 * texts, an ordered list of detail rows and a single confirm button tagged
 * `SummaryActionBase.Proceed`, which is the placeholder the presenter's `createSummary` submits
 * on. Optional rows are built as null and dropped by `filterNotNull`, so each builder decides on
 * its own whether its row appears. The transfer rows reuse the shared `TransferSummaryRows`
 * builders that this object provides. The private declarations at the end map the row and button
 * arguments and the translation nodes onto the names the builders read.
 */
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
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.standingOrder.EditTranslations
import pl.dorlelor.square.lib.translations.standingOrder.StandingOrderTranslations as CreateStandingOrderTranslations

/**
 * Implementing `TransferSummaryRows` gives this object `priorityRow`, `recipientRow`,
 * `transferRow`, `amountRow` and `titleRow`, which the top-level `build*Row` helpers call.
 */
object SummaryRowMapper : TransferSummaryRows {

    /**
     * A getter, so a new `Button` is created on each access, with the common confirm text and the
     * `Proceed` tag as its action.
     */
    private val proceedButton
        get() = Button(
            text = Translations.common.confirm,
            style = Button.Style.defaultStyle(),
            tag = SummaryActionBase.Proceed
        )

    fun buildSummary(input: StandingOrderSummary): ProcessSummaryModel {
        // Every caption that differs between adding and editing comes from this one choice.
        val labels = buildLabels(input.type)
        return ProcessSummaryModel(
            summaryLabel = labels.title,
            summary = ProcessSummaryModel.SummaryListModel(
                transactionLabel = labels.header,
                transactionContent = labels.description,
                transactionDetails = buildList<Any?> {
                    // The order of the calls is the order of the rows on screen: name, transfer
                    // details, email, start date, end date, frequency, period, priority, reference
                    // and then the optional bordered item.
                    add(buildTitleRow(input))
                    // The transfer detail rows arrive already filtered of nulls and are added as a
                    // block.
                    addAll(buildTransferDetails(input.commonSummary))
                    // This row is null when no confirmation email was given, and the final
                    // `filterNotNull` drops it.
                    add(buildNoteRow(input))
                    add(buildStartDateRow(input, labels.startDateCaption))
                    // Unlike the email row, the end date row is always present. It falls back to
                    // the "indefinitely" text when there is no end date.
                    add(buildDateRangeRow(input, labels.endDateCaption))
                    add(buildIntervalRow(input))
                    add(buildPeriodRow(input))
                    add(buildPriorityRow(input.commonSummary.priority))
                    add(buildReferenceRow(input))
                    // The bordered item is added only when the summary has source-related product
                    // info. Otherwise nothing is added here.
                    input.iconStyle?.let { iconStyle ->
                        add(BorderedTextItem(iconStyle = iconStyle))
                    }
                }.filterNotNull(),
            ),
            actions = listOf(proceedButton),
        )
    }

    /**
     * Builds the transfer part of the summary in this order: the source product with its amount,
     * the source account if any, the recipient, the recipient address, the transfer row, the
     * amount, the title and the retry flag.
     */
    private fun buildTransferDetails(
        transfer: TransferSummary,
    ): List<Any> = buildList<Any?> {
        add(transfer.sourceProduct.productRowWithAmount(Translations.Payments.summary.fromProduct))
        // The account row is added only when `sourceRelatedProduct` is non-null.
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
     * Only `NewOrder` gets the add texts. Any other type, for example an existing order being
     * edited, gets the edit texts.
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
        // In edit mode, the date captions come from the edit form's picker labels through the
        // `dates` property.
        SummaryLabels(
            title = Translations.StandingOrder.edit.summary.title,
            header = Translations.StandingOrder.edit.summary.header,
            description = Translations.StandingOrder.edit.summary.description,
            endDateCaption = Translations.StandingOrder.edit.dates.endDate,
            startDateCaption = Translations.StandingOrder.edit.dates.startDate,
        )
    }

    /**
     * Shows the disposition-in-name text under the same label the form gives its disposition
     * input.
     */
    private fun buildReferenceRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.reference,
        subtitleText = input.reference,
    )

    private fun buildNoteRow(input: StandingOrderSummary) =
        input.commonSummary.confirmationEmail?.let {
            MultiTitleRow(
                titleText = Translations.StandingOrder.add.labels.email,
                subtitleText = it,
            )
        }

    /**
     * Formats the end date as day-month-year. For example, a null end date skips the formatting,
     * and the `?:` falls back to the create form's "indefinitely" picker label.
     */
    private fun buildDateRangeRow(input: StandingOrderSummary, caption: RichText) = MultiTitleRow(
        titleText = caption,
        subtitleText = input.endDate?.let(DateFormats::formatDayMonthYear)
            ?.createPlainText()
            ?: Translations.StandingOrder.add.fields.noEndDate,
    )

    /**
     * The frequency is shown as it is stored, with no formatting.
     */
    private fun buildIntervalRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.frequency,
        subtitleText = input.frequency,
    )

    /**
     * The period text is looked up with `getLabel`, using a key made of `period_` and the
     * `IntervalType` constant's name.
     */
    private fun buildPeriodRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.fields.period,
        subtitleText = Translations.StandingOrder.add.fields.byKey("period_" + input.periodType.code),
    )

    private fun buildTitleRow(input: StandingOrderSummary) = MultiTitleRow(
        titleText = Translations.StandingOrder.add.labels.name,
        subtitleText = input.name,
    )

    /**
     * The start date is formatted with no null check, so this row is always present.
     */
    private fun buildStartDateRow(
        input: StandingOrderSummary,
        caption: RichText,
    ) = MultiTitleRow(
        titleText = caption,
        subtitleText = input.startDate.let(DateFormats::formatDayMonthYear),
    )

    /**
     * Holds the five texts that differ between the add and edit summaries, as chosen by
     * `buildLabels`.
     */
    private data class SummaryLabels(
        val title: RichText,
        val header: RichText,
        val description: RichText,
        val endDateCaption: RichText,
        val startDateCaption: RichText,
    )
}

/**
 * Adapts the named arguments used by `proceedButton`, so the tag becomes the button's action.
 */
private fun Button(text: RichText, style: Button.ButtonStyle, tag: Placeholder) =
    Button(style = style, text = text, action = tag)

/*
 * The transfer rows as the other transfer summaries build them (TransferSummaryRows, in the order of
 * AuthorizationTransferRows).
 */
private fun buildPriorityRow(priority: Transfer.PriorityType?) = SummaryRowMapper.priorityRow(priority)
/**
 * These helpers delegate to the shared `TransferSummaryRows` builders on `SummaryRowMapper`, so
 * these rows look the same as in the other transfer summaries.
 */
private fun buildRecipientRow(recipientName: String) = SummaryRowMapper.recipientRow(recipientName)
private fun buildProductRow(transfer: TransferSummary) = SummaryRowMapper.transferRow(transfer)
private fun buildAmountRow(amount: Money) = SummaryRowMapper.amountRow(amount)
private fun buildNameRow(title: String?) = SummaryRowMapper.titleRow(title)

/** The recipient's address, when there is one. */
private fun buildPayeeRow(address: String?) = address?.let {
    // A null address gives a null row, which the caller's `filterNotNull` removes.
    MultiTitleRow(caption = Translations.TransferTranslations.summary.detailsTransferRecipientAddress(), title = it)
}

/** Shown only when the order is retried for 3 days on a lack of funds. */
private fun buildRecurringRow(shouldRetry: Boolean?) = if (shouldRetry == true) {
    // The check is `shouldRetry == true`, so both null and false give no row.
    MultiTitleRow(
        caption = Translations.StandingOrder.create.buttons.getRepeatStandingOrder(),
        title = Translations.common.yes,
    )
} else {
    null
}

/**
 * These two overloads differ only in the subtitle's type, `String` or `RichText`. Kotlin picks one
 * by the argument's type, and both set `caption` and `title`.
 */
private fun MultiTitleRow(titleText: RichText, subtitleText: String) = MultiTitleRow(caption = titleText, title = subtitleText)
private fun MultiTitleRow(titleText: RichText, subtitleText: RichText) = MultiTitleRow(caption = titleText, title = subtitleText)

/**
 * The summary's source-related product info is used as the bordered item's icon style.
 */
private val StandingOrderSummary.iconStyle get() = sourceRelatedProductInfo
/** The order is given on behalf of this name; the reference row shows it. */
private val StandingOrderSummary.reference get() = dispositionInName
/**
 * Renames used by `buildTransferDetails` (source account) and `buildNoteRow` (confirmation email).
 */
private val TransferSummary.sourceAccount get() = sourceRelatedProduct
private val TransferSummary.confirmationEmail get() = emailConfirmation
/** The picker's period keys are period_ and the constant's name. */
private val IntervalType.code get() = name

/** The source rows' captions, as the transfer summaries give them. */
private val Translations.PaymentsTranslations.summary get() = SourceLabels
/**
 * Its getters read the transfer translations on each access, so the captions are never cached
 * here.
 */
private object SourceLabels {
    val fromProduct get() = Translations.TransferTranslations.labels().productLabel()
    val fromAccount get() = Translations.TransferTranslations.labels().accountLabel()
}

/** The add form's texts (standing_order.create) under the names the summary reads. */
private val Translations.StandingOrderTranslations.add get() = AddLabels(create)
/**
 * Wraps the create form's translation node. `labels` builds a new `InputLabels` on each access.
 */
private class AddLabels(private val node: CreateStandingOrderTranslations) {
    val summary get() = node.summary
    val fields get() = node.pickerLabels
    val labels get() = InputLabels(node.inputLabels)
}
private class InputLabels(private val node: CreateStandingOrderTranslations.InputLabelsTranslations) {
    val name get() = node.getName()
    val email get() = node.getEmailConfirmation()
    val frequency get() = node.getFrequency()
    /**
     * The reference caption is the disposition-in-name input label, the same text the form shows
     * for that input.
     */
    val reference get() = node.getDispositionInName()
}
/**
 * These extensions give the create node's getters the property names the builders use. Note that
 * `noEndDate` reads `getIndefinitely()` and `byKey` calls `getLabel`.
 */
private val CreateStandingOrderTranslations.SummaryTranslations.title get() = getTitle()
private val CreateStandingOrderTranslations.SummaryTranslations.header get() = getHeader()
private val CreateStandingOrderTranslations.SummaryTranslations.description get() = getDescription()
private val CreateStandingOrderTranslations.PickerLabelsTranslations.startDate get() = getStartDate()
private val CreateStandingOrderTranslations.PickerLabelsTranslations.endDate get() = getEndDate()
private val CreateStandingOrderTranslations.PickerLabelsTranslations.noEndDate get() = getIndefinitely()
private val CreateStandingOrderTranslations.PickerLabelsTranslations.period get() = getPeriod()
private fun CreateStandingOrderTranslations.PickerLabelsTranslations.byKey(key: String) = getLabel(key)

/** The edit form's date captions are its picker labels. */
private val EditTranslations.dates get() = pickerLabels
