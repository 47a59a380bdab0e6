/*
 * Chart payload decoded with kotlinx.serialization: a fixed amount, a summary and per-month
 * entries, with the snake_case JSON keys mapped by @SerialName.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class VeloKomfortChartDataResponse(
    @SerialName("fixed_amount")
    val fixedAmount: Money,
    val sum: VeloKomfortChartSummaryResponse,
    @SerialName("chart_data")
    val chartData: List<VeloKomfortChartEntryResponse>,
)
