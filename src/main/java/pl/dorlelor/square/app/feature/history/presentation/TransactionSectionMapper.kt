/*
 * Turns history items into titled ListSections of TransactionItem rows. buildSections can pull
 * blockade items into a leading section, then groups the rest by accounting date, newest first,
 * through groupByDate and toListItems. buildAllSections groups everything by date with no badges.
 * The private helpers below fill each row's title, subtitle, badge, amount and installments
 * action. mergeSections joins a newly loaded page onto the displayed sections, and offset lets
 * that page continue the test-tag numbering.
 */
package pl.dorlelor.square.app.feature.history.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenState2
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionInstallmentsInfo
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem.TransactionAction
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.ListSection
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDescriptions
import pl.dorlelor.square.app.feature.history.presentation.mapper.TransactionAmountMapper
import pl.dorlelor.square.app.feature.history.presentation.mapper.TransactionCategoryTitleMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

internal object TransactionSectionMapper {
    
    /**
     * installmentsInfo picks the action: SPREADABLE gives an icon button whose action is a spread
     * state for this item, SPREAD gives translated text, and any other value gives no action.
     */
    private fun buildInstallmentsAction(item: Transaction.HistoryItem): TransactionAction? {
        return when (item.installmentsInfo) {
            TransactionInstallmentsInfo.SPREADABLE -> TransactionAction.Spreadable(
                button = Button(
                    style = Button.ButtonStyle.withIcon(
                        icon = ImageSource.FontAwesomeImage.fromCode("f64e"),
                    ),
                    label = Translations.TransactionHistoryTranslations.home.installmentsInfo.spreadable(),
                    action = SpreadScreenState2.HistoryItemState(item),
                ),
            )
            TransactionInstallmentsInfo.SPREAD -> TransactionAction.Spread(
                text = Translations.TransactionHistoryTranslations.home.installmentsInfo.spread(),
            )
            else -> null
        }
    }

    /**
     * Sorts newest first by comparing o2 against o1. Each group is non-empty and shares one date,
     * so its first item's date stands for the group; groups for the 3rd and the 1st sort as 3rd,
     * then 1st.
     */
    private class SectionDateComparator : Comparator<Map.Entry<LocalDate, List<Transaction.HistoryItem>>> {
        override fun compare(
            o1: Map.Entry<LocalDate, List<Transaction.HistoryItem>>,
            o2: Map.Entry<LocalDate, List<Transaction.HistoryItem>>
        ): Int = o2.value.first().effectiveAccountingDate.compareTo(o1.value.first().effectiveAccountingDate)
    }

    private fun groupByDate(
        list: List<Transaction.HistoryItem>,
        currentDate: LocalDate,
        offset: Int,
        showBadge: Boolean,
        withStatusBullet: Boolean,
    ): List<ListSection> {
        // mutableMapOf keeps insertion order and each group keeps its input order, so the
        // comparator only reorders whole groups.
        val map = mutableMapOf<LocalDate, MutableList<Transaction.HistoryItem>>()
        for (item in list) {
            map.getOrPut(item.effectiveAccountingDate) { mutableListOf() }.add(item)
        }
        // This is a running overall index, and each section starts its tags where the last one
        // stopped: offset 10 with sections of 3 and 2 items gives transaction_10 to 12, then
        // transaction_13 to 14.
        var i = offset

        return map.entries
            .sortedWith(SectionDateComparator())
            .map { (_, items) ->
                ListSection(
                    title = TextNodeFactory.createText(
                        DateRangeFormatter.formatDateRange(items.first().effectiveAccountingDate, currentDate),
                    ),
                    transactions = items.toListItems(i, "transaction_", showBadge, withStatusBullet),
                ).also { i += items.size }
            }
    }

    /**
     * Each tag index is offset plus position. Only the dated item at overall index 0 gets the
     * secondary tag, which the row also returns as its key.
     */
    private fun List<Transaction.HistoryItem>.toListItems(
        offset: Int,
        prefix: String,
        showBadge: Boolean,
        withStatusBullet: Boolean,
    ): List<TransactionItem> = mapIndexed { index, item ->
        TransactionItem(
            id = item,
            transactionId = item.accountName,
            title = item.description(),
            subtitle = TransactionCategoryTitleMapper.toTitle(item.transactionCategory),
            badge = if (showBadge) item.statusLabel(withStatusBullet) else null,
            amount = item.amount(),
            transactionStatus = item.transactionStatus,
            transactionCategory = item.transactionCategory,
            action = buildInstallmentsAction(item),
            testTag = "$prefix${offset + index}",
            secondaryTag = "dashboard_last_operations_first_item".takeIf { offset + index == 0 && prefix == "transaction_" },
        )
    }

    /**
     * The counterparty text is grayed for BLOCKADE, PENDING and REJECTED. The when has no else, so
     * a new status will not compile until it is placed in a branch.
     */
    private fun Transaction.HistoryItem.description(): RichText = when (transactionStatus) {
        TransactionStatus.BLOCKADE,
        TransactionStatus.PENDING,
        TransactionStatus.REJECTED,
        -> TextNodeFactory
            .createText(TransactionDescriptions.describeCounterparty(this))
            .gray()

        TransactionStatus.SUBMITTED,
        TransactionStatus.CANCELLED,
        TransactionStatus.DONE,
        TransactionStatus.UNKNOWN,
        -> TextNodeFactory.createText(TransactionDescriptions.describeCounterparty(this))
    }

    /**
     * Only BLOCKADE, SUBMITTED and REJECTED get a label, so other statuses show no badge. With the
     * bullet flag, REJECTED gets a FAILURE bullet and the other two get DEFAULT.
     */
    private fun Transaction.HistoryItem.statusLabel(withStatusBullet: Boolean): RichText? = if (withStatusBullet) {
        when (transactionStatus) {
            TransactionStatus.BLOCKADE -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .blockade()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)

            TransactionStatus.SUBMITTED -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .submitted()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)

            TransactionStatus.REJECTED -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .rejected()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            else -> null
        }
    } else {
        // These are the same three statuses, as plain text without a bullet.
        when (transactionStatus) {
            TransactionStatus.BLOCKADE -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .blockade()

            TransactionStatus.SUBMITTED -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .submitted()

            TransactionStatus.REJECTED -> Translations.TransactionHistoryTranslations.history.details
                .statuses()
                .rejected()

            else -> null
        }
    }

    /**
     * Each row gets a new mapper, with credit amounts highlighted.
     */
    private fun Transaction.HistoryItem.amount(): RichText = TransactionAmountMapper(highlightCredit = true)
        .toAmountText(this)

    /**
     * Both lists must be non-empty, because last() and first() throw on an empty list.
     */
    fun mergeSections(
        displayedSections: List<ListSection>,
        newSections: List<ListSection>,
    ): List<ListSection> {
        // These are copies, so removeLast and removeAt leave the caller's lists untouched.
        val existing = displayedSections.toMutableList()
        val fresh = newSections.toMutableList()

        // A page that continues the last shown date is joined into that date's section
        if (existing.last().title.plainText() == fresh.first().title.plainText()) {
            // Sections match on title text alone; the merged section keeps the displayed title and
            // puts the new page's rows after the shown ones.
            val last = existing.removeLast()
            val merged = ListSection(
                last.title,
                last.transactions + fresh.first().transactions,
            )
            existing.add(merged)
            // The consumed first section is dropped so it is not added a second time.
            fresh.removeAt(0)
        }

        return existing + fresh
    }

    /**
     * offset shifts only the dated rows' tags. Blockade rows always count from 0 with the
     * blockade_ prefix, so none of them gets the first-item key.
     */
    fun buildSections(
        source: List<Transaction.HistoryItem>,
        currentDate: LocalDate,
        offset: Int = 0,
        showBlockadeSection: Boolean = true,
        showBadge: Boolean = true,
        withStatusBullet: Boolean = false,
    ): List<ListSection> {
        // partition keeps relative order. When showBlockadeSection is false, blockade items are
        // dropped entirely, since they never reach groupByDate.
        val (blockade, others) = source.partition { it.transactionStatus == TransactionStatus.BLOCKADE }
        val sections = mutableListOf<ListSection>()

        // When the blockade section is present, it always precedes the date sections.
        if (showBlockadeSection && blockade.isNotEmpty()) {
            sections.add(
                ListSection(
                    title = Translations.TransactionHistoryTranslations.home.blockadesTitle(),
                    transactions = blockade.toListItems(0, "blockade_", showBadge, withStatusBullet),
                )
            )
        }

        sections.addAll(groupByDate(others, currentDate, offset, showBadge, withStatusBullet))
        return sections
    }

    /**
     * All items, blockades included, are grouped by date from index 0, and because showBadge is
     * false no row gets a badge.
     */
    fun buildAllSections(
        source: List<Transaction.HistoryItem>,
        currentDate: LocalDate,
    ): List<ListSection> = buildList {
        addAll(
            groupByDate(
                list = source,
                currentDate = currentDate,
                offset = 0,
                showBadge = false,
                withStatusBullet = true,
            )
        )
    }
}
