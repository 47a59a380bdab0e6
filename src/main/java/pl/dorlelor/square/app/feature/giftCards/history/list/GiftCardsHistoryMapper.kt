/*
 * Turns gift card history pages into list rows: one date header per calendar day followed by one
 * amount row per item, newest day first. mergeSections joins a later page onto rows already shown
 * so that a day split across pages keeps one header.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.Bold
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.RichText.Segment.Combined
import pl.dorlelor.square.app.widget.RichText.Segment.Plain
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.IdentifiedAmountRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

object GiftCardsHistoryMapper {

    /**
     * Returns an empty list when response.items is empty.
     */
    fun toSections(
        response: GiftCardsHistoryList,
        currentDate: LocalDate,
    ): List<Any> {
        // Example: items a (3 May), b (5 May), c (3 May) group into 5 May [b] and 3 May [a, c],
        // giving header 5 May, b at index 0, header 3 May, a at index 0, c at index 1. groupBy
        // keeps arrival order within a day, and the row index restarts at 0 in each section.
        return response.items
            .groupBy { item -> item.orderDate.toEpochDays() }
            .toList()
            .sortedWith(SectionDateComparator())
            .map { (_, items) ->
                listOf(buildSectionHeader(items.first().orderDate, currentDate)) +
                    items.toList().mapIndexed(::buildItemRow)
            }
            .flatten()
    }

    /**
     * Returns a new list; displayedSections itself is not modified.
     */
    fun mergeSections(
        displayedSections: List<Any>,
        newSections: List<Any>,
    ): MutableList<Any> {
        val merged = displayedSections.toMutableList()

        // Headers are recognised by type, so only TwoFlagTextRow entries are compared.
        val lastDisplayedHeader = merged.filterIsInstance<TwoFlagTextRow>().lastOrNull()
        val firstNewHeader = newSections.filterIsInstance<TwoFlagTextRow>().firstOrNull()

        // The first new row is skipped when it repeats the last displayed date header.
        if (lastDisplayedHeader != null && firstNewHeader != null &&
            (lastDisplayedHeader.text.current as? RichText)?.text == (firstNewHeader.text.current as? RichText)?.text
        ) {
            // drop(1) removes newSections' first element, which toSections always makes a header
            // when the list is non-empty.
            merged.addAll(newSections.drop(1))
        } else {
            merged.addAll(newSections)
        }

        return merged
    }

    /**
     * The header text is the order date formatted by DateRangeFormatter relative to currentDate.
     */
    private fun buildSectionHeader(orderDate: LocalDate, currentDate: LocalDate): TwoFlagTextRow {
        return TwoFlagTextRow(
            description = TextNodeFactory.createPlainText(DateRangeFormatter.formatDateRange(orderDate, currentDate)),
            spacing = ListItemSpacing(
                topVisible = true,
                bottomVisible = false,
                topMargin = ListItemSpacing.Margin.MarginSmall(),
                bottomMargin = ListItemSpacing.Margin.MarginNone(),
                leadingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                trailingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
            )
        )
    }

    /**
     * Each row's id is a Detail wrapping the item, so tapping it reaches the presenter's Detail
     * branch.
     */
    private fun buildItemRow(index: Int, item: GiftCardsHistoryList.Item): IdentifiedAmountRow {
        return IdentifiedAmountRow(
            id = GiftCardsHistoryListEntity.Detail(item),
            amount = formatAmount(item.amount),
            image = ImageSource.DocumentImage(documentPath = StaticDocumentPath(item.imageUrl)),
            title = TextNodeFactory.createPlainText(item.cardName),
            tag = when (item.status) {
                // Only IN_PROGRESS items get a highlighted status tag; every other status shows
                // none.
                GiftCardsHistoryList.Item.Status.IN_PROGRESS ->
                    Translations.GiftCardsTranslations.historyList().inProgress().withStatus(
                        BulletStatus.HIGHLIGHT
                    )

                else -> null
            },
            testTag = "giftCardHistoryItem_${index}",
            spacing = ListItemSpacing(
                topVisible = false,
                bottomVisible = true,
                topMargin = ListItemSpacing.Margin.MarginNone(),
                bottomMargin = ListItemSpacing.Margin.MarginNone(),
                leadingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                trailingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
            ),
        )
    }

    /**
     * Orders day groups by date, newest first.
     */
    private class SectionDateComparator : Comparator<Pair<Int, List<GiftCardsHistoryList.Item>>> {
        override fun compare(
            o1: Pair<Int, List<GiftCardsHistoryList.Item>>,
            o2: Pair<Int, List<GiftCardsHistoryList.Item>>,
        ): Int {
            // o2 is passed before o1 to reverse the natural date order; first() cannot throw,
            // because groupBy never yields an empty group.
            return compareValues(
                o2.second.first().orderDate,
                o1.second.first().orderDate,
            )
        }
    }

    /**
     * Example: wholePart 1234, decimals 50 and currency EUR yield the segments "-",
     * groupDigits(1234), ",", "50", " ", "EUR".
     */
    private fun formatAmount(amount: Money): RichText {
        val formatted = amount.formatted
        // Digit grouping is applied only to the whole part; decimals and currency are used exactly
        // as Money formats them.
        val integerPart = NumberGrouping.groupDigits(formatted.wholePart)
        val decimalPart = formatted.decimals
        val currencySymbol = formatted.currency

        // The minus sign and the whole part are bold, and the rest is plain.
        val raw = buildList {
            add(RichText.Segment.Bold("-"))
            add(Bold(integerPart))
            add(Plain(","))
            add(Plain(decimalPart))
            add(Plain(" "))
            add(Plain(currencySymbol))
        }

        // A single segment is used directly, while several are wrapped in one Combined segment.
        return RichText(
            segment = if (raw.size == 1) raw.first() else Combined(raw),
            testTag = "no-tag",
        )
    }
}
