/*
 * Checks ScheduledSectionsMapper.buildSections. It groups the response's standing orders under the
 * summary item with the same month and year as the order's realization date. A summary with no
 * matching order gets no section, and an order with no realization date is left out. Sections
 * follow the summary list's order, and within a section orders keep the response's order. The
 * mapper keeps state between calls: a summary that has had its header once gets none on a later
 * call until clear() is called.
 */
package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.util.getMonthTitle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrderStatus
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse.FutureTransferItem
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse.SummaryItem
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

/** Scheduled transfers list: transfers grouped under their summary month (month and year), headers once per summary. */
class ScheduledSectionsMapperTest {

    private fun pln(value: String) = Money.of(value, Currency.pln())

    /**
     * With endable true, the order's permitted operations contain END. The test expects the
     * entry's ended flag to be true only for that order.
     */
    private fun order(id: String, realization: LocalDate?, endable: Boolean = false) = FutureTransferItem(
        cyclic = StandingOrdersDetails.Item(
            id = id, title = "rent $id", amount = pln("100"), priority = Transfer.PriorityType.NORMAL,
            duration = DateRange(LocalDate(2025, 1, 1)), realizationDate = realization,
            recipient = DomesticRecipient(AccountNumber("PL", "12345678901234567890123456"), name = "Landlord"),
            status = StandingOrderStatus.SUBMITTED, isWithheldByFraud = false, interval = Interval(IntervalType.MONTH, 1),
            sendNotificationToEmail = false,
            permittedOperations = PermittedOperations(if (endable) listOf(ActionType.END) else emptyList()),
            remitterName = "Jan", remitterAddress = "Street 1", shouldRetry = false, relatedAccount = null,
        )
    )

    /**
     * A March summary of the later year with one amount; orders a and e fall in it.
     */
    private val march2026 = SummaryItem(LocalDate(2026, 3, 1), listOf(pln("200")))
    /**
     * Two amounts in different currencies, so this header is expected to carry two info entries.
     */
    private val april2026 = SummaryItem(LocalDate(2026, 4, 1), listOf(pln("100"), Money.of("10", Currency.eur())))
    /**
     * The same month as march2026 but a different year, so order d must not be grouped with a and
     * e.
     */
    private val march2025 = SummaryItem(LocalDate(2025, 3, 1), listOf(pln("100")))
    /**
     * A zero-amount summary with no order in its month, which is expected to produce no section.
     */
    private val may2026 = SummaryItem(LocalDate(2026, 5, 1), listOf(pln("0")))

    /**
     * Order e comes after d in the list yet lands in the first section with a, which shows
     * grouping follows the summaries rather than list position.
     */
    private val response = ScheduledTransactionsResponse(
        list = listOf(
            order("a", LocalDate(2026, 3, 10)),
            order("undated", null),
            order("c", LocalDate(2026, 4, 2), endable = true),
            order("d", LocalDate(2025, 3, 15)),
            order("e", LocalDate(2026, 3, 28)),
        ),
        summary = listOf(march2026, april2026, march2025, may2026),
        paginator = Pagination(hasNextPage = true),
    )

    /**
     * Unwraps each StandingOrderListEntry of a section down to its standing order id.
     */
    private fun ids(section: Any) = (section as List<*>).map { ((it as StandingOrderListEntry).item.id as StandingOrdersDetails.Item).id }

    @Test
    fun transfersAreGroupedByMonthAndYearAndEachSummaryGetsItsHeaderOnce() {
        val mapper = ScheduledSectionsMapper()
        // The first call, with 0 as the second argument; every section gets a header here.
        val sections = mapper.buildSections(response, 0)

        // May has no transfer and no section; the undated order is in none
        assertEquals(listOf(listOf("a", "e"), listOf("c"), listOf("d")), sections.map { ids(it.transactions) })
        // Neither a nor e has END among its permitted operations.
        assertEquals(listOf(false, false), (sections[0].transactions).map { (it as StandingOrderListEntry).ended })
        assertEquals(listOf(true), (sections[1].transactions).map { (it as StandingOrderListEntry).ended })

        val headers = sections.map { it.sectionSummary!! }
        // Each header has one info entry per amount in its summary: 1, then 2 (PLN and EUR), then
        // 1.
        assertEquals(listOf(1, 2, 1), headers.map { it.info.size })
        // header: month title and year, one space between them
        assertEquals("${Month.MARCH.getMonthTitle().text} 2026", headers[0].title.text)
        assertEquals("${Month.APRIL.getMonthTitle().text} 2026", headers[1].title.text)
        assertEquals("${Month.MARCH.getMonthTitle().text} 2025", headers[2].title.text)

        // the next page of the same summaries adds rows without repeating the headers
        mapper.buildSections(response, 4).forEach { assertNull(it.sectionSummary) }
        // clear() drops the remembered headers, so the next call with 0 again gives all three
        // sections a header.
        mapper.clear()
        assertEquals(3, mapper.buildSections(response, 0).count { it.sectionSummary != null })
    }
}
