/*
 * Serializable country entry pairing a code with a display name.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class HighwaysVehicleCountriesItem(
    val code: String,
    val name: String
) : IdentifiablePlaceholder {

    /**
     * The country code serves as the placeholder id, so equal codes give equal ids.
     */
    override val id: String get() = code
}
