/*
 * Serializable response that holds the vehicle categories as a list of HighwaysVehicleCategoryItem
 * entries.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehicleCategoriesResponse(
    val categories: List<HighwaysVehicleCategoryItem>,
)
