/*
 * Serializable vehicle category with an id, name, description and a nullable active flag, usable
 * as an IdentifiablePlaceholder.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class HighwaysVehicleCategoryItem(
    override val id: String,
    val name: String,
    val description: String,
    val active: Boolean?
) : IdentifiablePlaceholder {
}
