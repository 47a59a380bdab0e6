/*
 * Checks TripsBrowseMapper.buildTripList by turning each returned row into a short string through
 * describe and comparing the whole list. Trips come from trip, which derives operator and plate
 * from one reference, and are wrapped in a single page with no next page. Expected header texts
 * come from DateRangeFormatter against the same fixed today, so the test does not spell out the
 * wording.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseItem.PaymentStatus
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse
import pl.dorlelor.square.app.feature.highways.presentation.tripList.TripPayment
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

/** The highway trips list: trips grouped under their entry day, newest day first, unpaid trips with a pay action. */
class TripsBrowseMapperTest {

    /**
     * The fixed today given to both the mapper and range, so their header texts agree.
     */
    private val today = LocalDate(2026, 3, 12)

    /**
     * Ref "1" gives operator "Operator 1" and plate "WA 1"; every trip costs the same 9.90 PLN.
     */
    private fun trip(ref: String, day: Int, status: PaymentStatus) =
        HighwaysTripsBrowseItem(ref, LocalDate(2026, 3, day), "Operator $ref", "WA $ref", status, Money.of("9.90", Currency.pln()))

    /**
     * One page with hasNextPage false; showHeader decides whether the list header row leads.
     */
    private fun list(showHeader: Boolean, vararg trips: HighwaysTripsBrowseItem) =
        TripsBrowseMapper.buildTripList(showHeader, HighwaysTripsBrowseResponse(trips.toList(), Pagination(hasNextPage = false)), today)

    /** A compact picture of a row: the day range of a date header (with its top divider), a trip's plate and its pay action. */
    private fun describe(row: Any) = when (row) {
        is ButtonHeader -> "header"
        is TwoFlagTextRow -> "${(row.text.current as RichText).text} divider=${row.spacing.topDivider.active}"
        is CheckableListItem -> "${(row.item as MultiTextItem).title2?.text} pay=${((row.value as TextAction?)?.action as TripPayment?)?.tripRef}"
        else -> row.toString()
    }

    /**
     * The header text expected for a day of the same month.
     */
    private fun range(day: Int) = DateRangeFormatter.formatDateRange(LocalDate(2026, 3, day), today)

    @Test
    fun `trips are grouped by entry day, newest first, under the list header`() {
        // Two trips on day 8 and one on day 10, given out of order.
        val rows = list(
            true, trip("1", 8, PaymentStatus.NONE), trip("2", 10, PaymentStatus.SUCCESS), trip("3", 8, PaymentStatus.IN_PROGRESS),
        ).map(::describe)

        // Day 10 comes first, with no divider under the list header. Day 8 follows with a divider
        // and keeps trip 1 before trip 3 as given. Only the NONE trip has a pay action carrying
        // its ref.
        assertEquals(
            listOf("header", "${range(10)} divider=false", "WA 2 pay=null", "${range(8)} divider=true", "WA 1 pay=1", "WA 3 pay=null"),
            rows,
        )
    }

    @Test
    fun `without the header the first day gets a divider, and no trips give no rows`() {
        // Without the list header the first day header gets its divider, and the NONE trip pays
        // under ref "4".
        assertEquals(listOf("${range(11)} divider=true", "WA 4 pay=4"), list(false, trip("4", 11, PaymentStatus.NONE)).map(::describe))
        // No trips give an empty list even when the header is requested.
        assertEquals(emptyList<Any>(), list(true))
    }
}
