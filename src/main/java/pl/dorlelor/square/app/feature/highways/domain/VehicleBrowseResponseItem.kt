/*
 * Decodes one vehicle entry from JSON. The country, category, manufacturer and model fields
 * default to null when their keys are absent. The status field is nullable but has no default, and
 * the plate_number key is read into plateNumber.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class VehicleBrowseResponseItem(
    val id: String,
    @SerialName("plate_number")
    val plateNumber: String,
    val country: HighwaysVehicleCountriesItem? = null,
    val status: Status?,
    val editable: Boolean,
    val category: HighwaysVehiclesCategory? = null,
    val manufacturer: String? = null,
    val model: String? = null,
) {
    /**
     * Status is decoded through StatusSerializer, which is built from all the constants returned
     * by values() and takes UNKNOWN as its fallback.
     */
    @Serializable(with = Status.StatusSerializer::class)
    enum class Status {
        ACTIVE,
        BLOCKED,
        ACTIVE_IN_PROGRESS,
        DELETE_IN_PROGRESS,
        INACTIVE,
        UNKNOWN,
        ;

        // Unrecognised values fall back to UNKNOWN
        object StatusSerializer : StringEnumSerializer<Status>(values(), UNKNOWN)
    }
}
