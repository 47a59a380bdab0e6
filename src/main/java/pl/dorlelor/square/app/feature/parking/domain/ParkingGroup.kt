/*
 * Models a parking group decoded from JSON: an optional name and zones, each with a time window,
 * optional duration and price limits, permitted parking types and an optional price list. When an
 * instance is built, including by deserialization, two transient values are computed from the zone
 * list and never serialized: the first geolocated zone as default, and a copy ordered
 * geolocated-first by ZoneDefaultFirstComparator. Every type supplies an id for
 * IdentifiablePlaceholder.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class ParkingGroup(
    val name: String?,
    val zones: List<Zone>,
) : IdentifiablePlaceholder {

    /**
     * Null when no zone has isGeolocated true; a null flag counts as not geolocated.
     */
    @Transient
    val defaultZone: Zone? = zones.firstOrNull { it.isGeolocated == true }

    // Geolocated zones come first
    @Transient
    val sortedZones: List<Zone> = zones
        .sortedWith(ZoneDefaultFirstComparator())

    /**
     * Groups with a null name all share the placeholder's default id.
     */
    override val id: String get() {
        return name ?: IdentifiablePlaceholder.default().id
    }

    @Serializable
    data class PriceItems(
        val minutes: Int,
        val price: Money
    ) : IdentifiablePlaceholder {
        /**
         * Items with equal minutes get equal ids.
         */
        override val id: String get() = minutes.toString()
    }

    @Serializable
    data class Zone(
        @SerialName("id") val idZone: String,
        @SerialName("start_time") @Contextual val startTime: Instant,
        @SerialName("end_time") @Contextual val endTime: Instant,
        @SerialName("is_geolocated") val isGeolocated: Boolean? = null,
        @SerialName("maximum_duration") val maximumDuration: Int? = null,
        @SerialName("maximum_price") val maximumPrice: Money? = null,
        @SerialName("minimum_duration") val minimumDuration: Int? = null,
        @SerialName("minimum_price") val minimumPrice: Money? = null,
        @SerialName("name") val name: String,
        @SerialName("permitted_parking_types") val permittedParkingTypes: List<ParkingType>,
        @SerialName("price_list_items") val priceListItems: List<PriceItems>? = null,
        @SerialName("free_time") val freeTime: Int? = null,
        @SerialName("is_all_day") val isAllDay: Boolean = false
    ) : IdentifiablePlaceholder {
        override val id: String get() = idZone

        /** isGeolocated under the name the running session's details read it by. */
        val geolocated: Boolean? get() = isGeolocated
    }
}
