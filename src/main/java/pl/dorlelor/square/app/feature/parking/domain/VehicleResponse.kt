/*
 * Models a vehicle decoded from JSON with kotlinx.serialization, mapping snake_case keys onto
 * Kotlin properties. The vehicle and its type enum are both exposed through
 * IdentifiablePlaceholder. Equality, hashing and the text form are written by hand over all six
 * properties.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * license_plate and is_default have no defaults, so input that lacks either one fails to decode;
 * the other fields fall back to null.
 */
@Serializable
class VehicleResponse(
    @SerialName("id") val vehicleId: String? = null,
    @SerialName("license_plate") val licensePlate: String,
    val name: String? = null,
    val type: VehicleType? = null,
    @SerialName("is_default") val isDefault: Boolean,
    val counter: Int? = null
) : IdentifiablePlaceholder {
    /**
     * Keyed by license plate rather than vehicleId, so two entries with the same plate share an
     * id.
     */
    override val id: String get() = licensePlate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleResponse) return false

        if (vehicleId != other.vehicleId) return false
        if (licensePlate != other.licensePlate) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (isDefault != other.isDefault) return false
        if (counter != other.counter) return false

        return true
    }

    /**
     * Mirrors equals: each null field adds 0, and isDefault adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = vehicleId?.hashCode() ?: 0
        result = 31 * result + licensePlate.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (if (isDefault) 1 else 0)
        result = 31 * result + (counter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleResponse(id=$vehicleId, licensePlate=$licensePlate, name=$name, type=$type, " +
                "isDefault=$isDefault, counter=$counter)"
    }

    /**
     * Each constant's id is its name, for example "TRUCK".
     */
    enum class VehicleType : IdentifiablePlaceholder {
        CAR,
        MOTORCYCLE,
        TRUCK;

        override val id: String
            get() = name
    }
}
