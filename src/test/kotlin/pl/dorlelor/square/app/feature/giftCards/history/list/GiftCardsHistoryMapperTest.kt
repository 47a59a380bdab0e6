/*
 * Tests GiftCardsHistoryMapper.toSections, which turns a page of gift card orders into a flat row
 * list relative to a fixed today, and mergeSections, which appends a next page. The rows are date
 * headers (TwoFlagTextRow) and order rows (IdentifiedAmountRow). The rows helper reduces each row
 * to a string, prefixing a header's text with "#", so that order and header positions can be
 * compared as plain lists.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList.Item.Status
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.IdentifiedAmountRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class GiftCardsHistoryMapperTest {

    /**
     * Only name, date, amount and status vary; the card and transaction ids are built from the
     * name.
     */
    private fun item(name: String, date: String, amount: String = "50.00", status: Status = Status.FINISHED) =
        GiftCardsHistoryList.Item("c-$name", "t-$name", name, null, "img/$name.png", null, LocalDate.parse(date), null, Money.ofString(amount, Currency.pln()), status)

    private fun page(vararg items: GiftCardsHistoryList.Item) = GiftCardsHistoryList(items.toList(), Pagination(hasNextPage = true))

    /** Each row as the list shows it: a header's date text or an order's card name. */
    private fun rows(sections: List<Any>) = sections.map {
        when (it) {
            is TwoFlagTextRow -> "# " + (it.text.current as RichText).text
            is IdentifiedAmountRow -> ((it.id as GiftCardsHistoryListEntity.Detail).transaction.cardName)
            else -> it.toString()
        }
    }

    private val today = LocalDate(2024, 3, 15)

    @Test
    fun ordersAreGroupedByDayNewestFirstAndPagesJoinUnderOneHeader() {
        // Zalando and Empik share 10 March, and Allegro is on 14 March.
        val first = GiftCardsHistoryMapper.toSections(page(item("Zalando", "2024-03-10"), item("Allegro", "2024-03-14"), item("Empik", "2024-03-10")), today)
        val rows = rows(first)
        // Days sort newest first, and orders within a day keep page order, Zalando before Empik.
        assertEquals(listOf("Allegro", "Zalando", "Empik"), rows.filterNot { it.startsWith("#") })
        // Headers at 0 and 2 give: 14 March header, Allegro, 10 March header, Zalando, Empik.
        assertEquals(listOf(0, 2), rows.indices.filter { rows[it].startsWith("#") })
        // A page holding only 10 March starts with the same header text, so a header depends only
        // on the date and today.
        assertEquals(rows[2], rows(GiftCardsHistoryMapper.toSections(page(item("Rossmann", "2024-03-10")), today))[0])
        // A date in a year before today's ends its header with that year.
        assertTrue(rows(GiftCardsHistoryMapper.toSections(page(item("Old", "2023-03-10")), today))[0].endsWith(" 2023"))

        val next = GiftCardsHistoryMapper.toSections(page(item("Rossmann", "2024-03-10"), item("Ikea", "2024-02-01")), today)
        val merged = rows(GiftCardsHistoryMapper.mergeSections(first, next))
        // The next page opens with a 10 March header, which merging drops because the first page
        // ends on that day. Rossmann joins under it, and the rows of next from index 2 (the Ikea
        // header and its row) follow.
        assertEquals(rows + listOf("Rossmann") + rows(next).drop(2), merged)
    }

    @Test
    fun orderAmountIsShownAsASpending() {
        // Digits and decimals are not asserted: they follow Amount.fractionPart and groupDigits
        val row = GiftCardsHistoryMapper.toSections(page(item("Ikea", "2024-03-14", "1234.50", Status.IN_PROGRESS)), today)[1] as IdentifiedAmountRow
        // Index 1 is the only order row, under the single header.
        val text = (row.second as RichText).text
        // A spending shows with a leading minus and the currency code after a space; text doubles
        // as the failure message.
        assertTrue(text, text.startsWith("-1") && text.endsWith(" PLN"))
    }
}
