/*
 * Checks how parking-history filters are counted for the filter badge and how the request is
 * serialized.
 */
package pl.dorlelor.square.app.feature.parking.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.StringValue

class ParkingHistoryFiltersRequestTest {

    @Test
    fun filterBadgeCountsEachSetFilterAndTheRangeOnlyWhenComplete() {
        // With no filter set, the count is null, not 0.
        assertNull(ParkingHistoryFiltersRequest().getCount())
        // A complete date range counts as a single filter.
        assertEquals(1, ParkingHistoryFiltersRequest(dateFrom = LocalDate(2024, 1, 1), dateTo = LocalDate(2024, 1, 31)).getCount())
        // Only a start date: the range is incomplete and is not counted, so the result is null
        // again.
        assertNull(ParkingHistoryFiltersRequest(dateFrom = LocalDate(2024, 1, 1)).getCount())
        // A minimum, a maximum and one plate give 3.
        assertEquals(3, ParkingHistoryFiltersRequest(minAmount = "1", maxAmount = "9", licensePlates = listOf(StringValue("WX1234"))).getCount())
    }

    @Test
    fun historyRequestUsesTheBackendKeys() {
        // With explicitNulls off, null properties are left out, so the request has no
        // licensePlates key.
        val json = Json { explicitNulls = false }.encodeToString(
            ParkingHistoryFiltersRequest.serializer(),
            ParkingHistoryFiltersRequest(minAmount = "5.00", maxAmount = "20", dateFrom = LocalDate(2024, 2, 1), dateTo = LocalDate(2024, 2, 29)),
        )
        // Dates are written as ISO strings under the backend's snake_case keys.
        assertEquals("""{"amount_from":"5.00","amount_to":"20","date_from":"2024-02-01","date_to":"2024-02-29"}""", json)
    }
}
