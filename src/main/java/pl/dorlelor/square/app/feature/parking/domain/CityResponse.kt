/*
 * Models a city as decoded by kotlinx.serialization: an id, a name, optional coordinate strings
 * and an is_geolocated flag. It also exposes the id through the IdentifiablePlaceholder and
 * SerializableLabel members.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class CityResponse(

    @SerialName("id")
    override val id: String,

    val name: String,

    private val latitude: String? = null,

    private val longitude: String? = null,

    @SerialName("is_geolocated")
    val isGeolocated: Boolean? = null

) : IdentifiablePlaceholder, SerializableLabel {

    /**
     * Both accountName and getIdentifier resolve to id, so a city with id "7" yields "7" from
     * each.
     */
    override val accountName: String get() = id

    fun getIdentifier(): String = accountName

    /** isGeolocated under the name the city pickers read it by. */
    val geolocated: Boolean? get() = isGeolocated
}
