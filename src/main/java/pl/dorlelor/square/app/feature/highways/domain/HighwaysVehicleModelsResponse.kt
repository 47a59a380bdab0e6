/*
 * Holds the list of model names decoded from a serialized response.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehicleModelsResponse(
    val models: List<String>
)
