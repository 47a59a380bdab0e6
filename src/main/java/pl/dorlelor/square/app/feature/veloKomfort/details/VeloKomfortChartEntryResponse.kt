/*
 * One chart point, decoded with kotlinx.serialization: a month number paired with its credit and
 * debit items.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.Serializable

@Serializable
data class VeloKomfortChartEntryResponse(
    val month: Int,
    val credits: VeloKomfortChartItemResponse,
    val debits: VeloKomfortChartItemResponse,
)
