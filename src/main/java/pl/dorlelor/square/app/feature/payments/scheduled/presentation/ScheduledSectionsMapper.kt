package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.getMonthTitle
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.table.TableInfoModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Maps raw [ScheduledTransactionsResponse] data into [ScheduledScreenSections.ListSection]s
 * ready for display — one section per summary month that has transfers.
 */
internal class ScheduledSectionsMapper {

    /**
     * Summary items that already produced a section header.
     *
     * A summary item that was seen before gets a section without a header.
     */
    private val processedSummaries =
        mutableListOf<ScheduledTransactionsResponse.SummaryItem>()

    /**
     * Forgets which summaries already got a header, so the next build gives headers again.
     */
    fun clear() {
        processedSummaries.clear()
    }

    /**
     * Groups transfers by the month and year of each summary item;
     * row indexes continue from [initialIdIndex] across sections.
     */
    fun buildSections(
        model: ScheduledTransactionsResponse,
        initialIdIndex: Int,
    ): List<ScheduledScreenSections.ListSection> {
        // Row indexes run on across sections, so each row's accessibility position is unique for
        // the whole list.
        var idIndex = initialIdIndex
        return model.summary.mapNotNull { summary ->
            val transfersForMonth = model.list.filter { item ->
                val date = resolveDate(item)
                // An item with no resolvable date matches no summary and is left out of every
                // section.
                date != null && date.month == summary.date.month && date.year == summary.date.year
            }
            // An empty summary is not recorded as processed, so a later build can still give it a
            // header.
            if (transfersForMonth.isEmpty()) {
                return@mapNotNull null
            }
            // The header must be built before the summary is recorded, or every summary would
            // already count as processed and get no header.
            val overview = buildSummaryRow(summary)
            processedSummaries.add(summary)
            val rows = buildRows(transfersForMonth, idIndex)
            // For example, with initialIdIndex 0 and three rows here, the next section starts at
            // 3.
            idIndex += rows.size
            ScheduledScreenSections.ListSection(
                sectionSummary = overview,
                transactions = rows,
            )
        }
    }

    private fun buildRows(
        items: List<ScheduledTransactionsResponse.FutureTransferItem>,
        initialIdIndex: Int,
    ): List<StandingOrderListEntry> {
        var idIndex = initialIdIndex
        // The index grows only when a row is built, so a skipped item takes no position.
        return items.mapNotNull { item ->
            buildRow(item, idIndex)?.also { idIndex++ }
        }
    }

    private fun buildRow(
        item: ScheduledTransactionsResponse.FutureTransferItem,
        idIndex: Int,
    ): StandingOrderListEntry? {
        // When both cyclic and future are set, the standing order wins, matching the date order in
        // resolveDate.
        item.cyclic?.let { return buildStandingOrderRow(it, idIndex) }
        item.future?.let { return buildFutureRow(it, idIndex) }
        // An item with neither part gives no row.
        return null
    }

    private fun buildStandingOrderRow(
        item: StandingOrdersDetails.Item,
        idIndex: Int,
    ): StandingOrderListEntry {
        val card = StatusCard(
            id = item,
            tag = Translations.transactionsHistory.scheduled().standingOrderStatus(),
            accountLabel = item.recipient.name.orEmpty().createPlainText(),
            predicateLabel = item.title.createPlainText(),
            predicateDate = item.realizationDate
                ?.let(::formatDayMonthYear)
                ?.createPlainText(),
            attachment = null,
            moneyLabel = MoneyOptionsMapper.toLabel(item.amount),
            accessibilityTag = Translations.standingOrder.list().itemLabel().atPosition(idIndex).asString(),
        )
        return StandingOrderListEntry(
            card = card,
            isDeletable = item.permittedOperations.contains(ActionType.END),
        )
    }

    private fun buildFutureRow(
        future: ScheduledTransactionsResponse.TransferFuture,
        idIndex: Int,
    ): StandingOrderListEntry {
        val statusLabel = Translations.transactionsHistory.scheduled().futureTransferStatus()
        val predictLabel = resolveTitle(future)

        val card = StatusCard(
            id = future,
            tag = statusLabel,
            accountLabel = future.recipient?.name.orEmpty().createPlainText(),
            predicateLabel = predictLabel,
            predicateDate = formatDayMonthYear(future.date).createPlainText(),
            attachment = null,
            moneyLabel = MoneyOptionsMapper.toLabel(future.amount),
            accessibilityTag = Translations.transactionsHistory.scheduled().futureTransferStatus().atPosition(idIndex).asString(),
        )
        return StandingOrderListEntry(
            card = card,
            isDeletable = future.isTransferDeletable,
        )
    }

    private fun resolveTitle(future: ScheduledTransactionsResponse.TransferFuture): RichText =
        when (future.transactionCategory) {
            TransactionCategory.OWN_TRANSFER ->
                Translations.transactionsHistory.scheduled().ownTransferTitle()

            // A tax transfer shows its tax number and falls back to empty text when usInfo is
            // missing.
            TransactionCategory.TAX_TRANSFER ->
                future.usInfo?.taxNumber.orEmpty().createPlainText()

            else -> future.title.orEmpty().createPlainText()
        }

    /**
     * A cyclic item whose realizationDate is null falls back to the future date, if any.
     */
    private fun resolveDate(item: ScheduledTransactionsResponse.FutureTransferItem): LocalDate? =
        item.cyclic?.realizationDate ?: item.future?.date

    private fun buildSummaryRow(item: ScheduledTransactionsResponse.SummaryItem): TableInfoModel? {
        // The check uses equals, so an equal summary from a later build also gets no header.
        if (processedSummaries.contains(item)) {
            return null
        }
        // The header has one label per amount entry.
        val amountLabels = item.amount.map(MoneyOptionsMapper::toLabel)
        return TableInfoModel(
            title = formatDateHeader(item.date),
            value = amountLabels,
        )
    }

    private fun formatDateHeader(payoutDay: LocalDate): RichText =
        payoutDay.month.getMonthTitle()
            .appendText(payoutDay.year.toString())
}

/**
 * A row card with its parts under the names this mapper passes them by: the status tag is the
 * caption, the recipient the title, the transfer title and date the two descriptions, the money
 * label the amount and the accessibility tag the test tag.
 */
private fun StatusCard(
    id: Placeholder,
    tag: RichText,
    accountLabel: RichText,
    predicateLabel: RichText,
    predicateDate: RichText?,
    attachment: StatusCard.Tone?,
    moneyLabel: RichText,
    accessibilityTag: String,
) = StatusCard(
    id = id,
    caption = tag,
    title = accountLabel,
    description = predicateLabel,
    secondaryDescription = predicateDate,
    tone = attachment,
    amount = moneyLabel,
    testTag = accessibilityTag,
)

/** The summary header's table: its amount labels are the table's info rows. */
private fun TableInfoModel(title: RichText, value: List<RichText>) = TableInfoModel(title = title, info = value)

/** A list row; [StandingOrderListEntry.ended] is set from END being permitted, i.e. deletable. */
private fun StandingOrderListEntry(card: StatusCard, isDeletable: Boolean) =
    StandingOrderListEntry(item = card, ended = isDeletable)

/** The status text indexed with the row's position. */
private fun RichText.atPosition(index: Int) = indexed(index)

/** A tax transfer's tax number: the payer's tax identifier value. */
private val TransferTaxInfo.taxNumber: String get() = identifierValue
