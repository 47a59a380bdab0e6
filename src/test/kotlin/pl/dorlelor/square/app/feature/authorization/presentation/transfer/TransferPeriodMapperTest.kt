/*
 * Checks that TransferPeriodMapper writes a tax period to text and reads it back in the same field
 * order. roundTrip passes the year on its own, because the formatted text never contains it.
 * Periods with no text, and unknown settlement types, are covered as well.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import java.time.Month
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel

class TransferPeriodMapperTest {

    /**
     * Formats period, then parses the text with the given type and the period's own year. A
     * correct pair returns the same PeriodModel.
     */
    private fun roundTrip(type: TaxSettlementType, period: PeriodModel): PeriodModel? =
        TransferPeriodMapper.toTransferPeriod(type, period.year, TransferPeriodMapper.formatPeriod(period))

    @Test
    fun taxPeriodTextIsWrittenAndReadInTheSameFieldOrder() {
        // The day comes first, then the month, each in two digits: 7 March gives "0703".
        val day = PeriodModel(2024, Month.MARCH, day = 7)
        assertEquals("0703", TransferPeriodMapper.formatPeriod(day))
        assertEquals(day, roundTrip(TaxSettlementType.DAY, day))

        val decade = PeriodModel(2024, Month.NOVEMBER, decade = "02")
        // The decade number comes first, then the month: decade "02" in November gives "0211".
        assertEquals("0211", TransferPeriodMapper.formatPeriod(decade))
        assertEquals(decade, roundTrip(TaxSettlementType.DECADE, decade))
        // a decade written without its month reads back without one
        assertEquals(PeriodModel(2024, decade = "02"), roundTrip(TaxSettlementType.DECADE, PeriodModel(2024, decade = "02")))

        val quarter = PeriodModel(2023, quarter = "03")
        assertEquals(quarter, roundTrip(TaxSettlementType.QUARTER, quarter))
        // For MONTH the text is just the month number, so "12" reads as December.
        assertEquals(PeriodModel(2023, Month.DECEMBER), TransferPeriodMapper.toTransferPeriod(TaxSettlementType.MONTH, 2023, "12"))

        // A year-only period has no text.
        assertNull(TransferPeriodMapper.formatPeriod(PeriodModel(2022)))
        // YEAR accepts the missing text and gives back the year alone.
        assertEquals(PeriodModel(2022), TransferPeriodMapper.toTransferPeriod(TaxSettlementType.YEAR, 2022, null))
        // UNKNOWN reads as null, whatever the text.
        assertNull(TransferPeriodMapper.toTransferPeriod(TaxSettlementType.UNKNOWN, 2022, "01"))
    }
}
