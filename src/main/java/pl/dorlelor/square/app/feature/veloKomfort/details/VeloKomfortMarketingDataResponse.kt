/*
 * Holds the required image string decoded from the marketing_data object.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.Serializable

@Serializable
data class VeloKomfortMarketingDataResponse(
    val image: String,
)
