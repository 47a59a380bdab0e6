/*
 * Serializable wrapper that carries a single chart URL as a plain string.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.Serializable

@Serializable
data class VeloKomfortChartUrlResponse(
    val url: String,
)
