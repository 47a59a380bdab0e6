/*
 * Serializable request with a required category id and optional manufacturer and model.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * categoryId is serialized under the category_id key, and manufacturer and model default to null
 * when not given.
 */
@Serializable
data class HighwaysVehicleEditRequest(
    @SerialName("category_id")
    val categoryId: String,
    val manufacturer: String? = null,
    val model: String? = null
)
