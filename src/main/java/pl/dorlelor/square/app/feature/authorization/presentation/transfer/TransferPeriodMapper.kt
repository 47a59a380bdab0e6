/*
 * Converts between a tax settlement type plus a compact period string and a PeriodModel, and back
 * again. toTransferPeriod splits the string into two-character parts and chooses which parts to
 * read, and in what role, by the settlement type. formatPeriod joins the fields that are set back
 * into a single string.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.datetime.Month
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel

internal object TransferPeriodMapper {
    fun toTransferPeriod(
        type: TaxSettlementType?,
        year: Int,
        period: String?
    ): PeriodModel? {
        // The period text is read in two-character parts; incomplete parts become null.
        val parsedList = period?.chunked(2)?.map { value ->
            value.takeIf { it.length == 2 }
        }

        // For example, DECADE with period "0203" gives decade "02" and Month(3). A null type, or
        // any type not listed here, gives null.
        return when (type) {
            TaxSettlementType.DAY -> PeriodModel(
                year = year,
                day = parsedList?.getOrNull(0)?.toInt(),
                month = parsedList?.getOrNull(1)?.toInt()?.let { Month(it) },
            )
            TaxSettlementType.MONTH -> PeriodModel(
                year = year,
                month = parsedList?.getOrNull(0)?.toInt()?.let { Month(it) },
            )
            TaxSettlementType.YEAR -> PeriodModel(
                year = year,
            )
            TaxSettlementType.HALF_YEAR -> PeriodModel(
                year = year,
                halfYear = parsedList?.getOrNull(0)
            )
            TaxSettlementType.QUARTER -> PeriodModel(
                year = year,
                quarter = parsedList?.getOrNull(0)
            )
            TaxSettlementType.DECADE -> PeriodModel(
                year = year,
                month = parsedList?.getOrNull(1)?.toInt()?.let { Month(it) },
                decade = parsedList?.getOrNull(0)
            )
            else -> null
        }
    }

    /**
     * Fields are joined in the fixed order decade, quarter, halfYear, day, month, which matches
     * the part order that toTransferPeriod reads. For example, day 5 with month MAY gives "0505".
     * The result is null when no field is set.
     */
    fun formatPeriod(
        period: PeriodModel
    ): String? = listOfNotNull(
        period.decade,
        period.quarter,
        period.halfYear,
        period.day?.toString()?.padStart(2, '0'),
        period.month?.let { (it.ordinal + 1).toString().padStart(2, '0') },
    )
        .joinToString("")
        .takeIf(String::isNotBlank)
}
