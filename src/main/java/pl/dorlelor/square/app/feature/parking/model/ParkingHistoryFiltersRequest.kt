/*
 * Holds optional parking-history filter values, renaming most keys to snake_case for
 * serialization, and reports how many filters are active through FilterCountProvider.
 */
package pl.dorlelor.square.app.feature.parking.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.domain.TypeKey
import pl.dorlelor.square.app.common.domain.TypeKeySerializer
import pl.dorlelor.square.app.feature.filters.FilterCountProvider

/**
 * Every field defaults to null, so a missing key and an unset filter both end up null; amounts
 * stay strings and are not checked as numbers here.
 */
@Serializable
data class ParkingHistoryFiltersRequest(
    @SerialName(value = "amount_from")
    val minAmount: String? = null,
    @SerialName(value = "amount_to")
    val maxAmount: String? = null,
    val cities: List<@Serializable(with = TypeKeySerializer::class) TypeKey>? = null,
    @SerialName(value = "license_plates")
    val licensePlates: List<StringValue>? = null,
    @SerialName(value = "date_from")
    val dateFrom: LocalDate? = null,
    @SerialName(value = "date_to")
    val dateTo: LocalDate? = null
) : FilterCountProvider {

    // Number of filters set; the date range counts once and only when both ends are set.
    override fun getCount(): Int? {
        // Only null is tested, so an empty list or blank amount still counts; e.g. minAmount "10",
        // empty cities and only dateFrom give 2, and 0 becomes null.
        return listOf(
            minAmount,
            maxAmount,
            cities,
            licensePlates,
            (dateFrom to dateTo).takeIf { (a, b) -> a != null && b != null }
        ).count { it != null }.takeIf { it > 0 }
    }
}
