/*
 * Serializable pair of Money totals for a chart, one for credits and one for debits.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class VeloKomfortChartSummaryResponse(
    val credits: Money,
    val debits: Money,
)
