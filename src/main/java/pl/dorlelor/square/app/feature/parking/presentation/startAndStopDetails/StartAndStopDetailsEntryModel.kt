package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import kotlin.time.Duration
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingType

class StartAndStopDetailsEntryModel(
    private val idCity: String,
    val idZone: String,
    val licensePlate: String,
    val idVehicle: String? = null,
    val parkingType: ParkingLimitType,
    val duration: Duration? = null,
    val actionType: ActionType = ActionType.START,
    val isZoneGeolocated: Boolean? = null,
) {
    /**
     * The same model under the names the running session's prolong action passes: the session's
     * city account name, zone id, plate and vehicle id, and its transaction type (the same constants).
     */
    constructor(
        city: String,
        zone: String,
        licencePlate: String,
        vehicleId: String?,
        transactionType: ParkingType,
        duration: Duration?,
        actionType: ActionType,
        geolocated: Boolean?,
    ) : this(city, zone, licencePlate, vehicleId, ParkingLimitType.valueOf(transactionType.name), duration, actionType, geolocated)

    /** The same model under the names the start-and-stop form passes when a parking is started. */
    constructor(
        cityId: String,
        zoneId: String,
        vehicleId: String?,
        licensePlate: String,
        parkingType: ParkingLimitType,
        duration: Duration?,
        zoneGeolocated: Boolean?,
    ) : this(cityId, zoneId, licensePlate, vehicleId, parkingType, duration, ActionType.START, zoneGeolocated)

    /** The zone and vehicle ids and the geolocation flag under the names the details presenter and mapper read. */
    val zoneId: String get() = idZone

    val vehicleId: String? get() = idVehicle

    val zoneGeolocated: Boolean? get() = isZoneGeolocated

    enum class ActionType {
        PROLONG,
        START,
    }

    /**
     * Written by hand so the private idCity also counts. Every property takes part, so equals,
     * hashCode and toString must all change together when a field is added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartAndStopDetailsEntryModel) return false

        if (idCity != other.idCity) return false
        if (idZone != other.idZone) return false
        if (licensePlate != other.licensePlate) return false
        if (idVehicle != other.idVehicle) return false
        if (parkingType != other.parkingType) return false
        if (duration != other.duration) return false
        if (actionType != other.actionType) return false
        if (isZoneGeolocated != other.isZoneGeolocated) return false

        return true
    }

    /**
     * Nullable properties hash to 0 when null, matching equals, which treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = idCity.hashCode()
        result = 31 * result + idZone.hashCode()
        result = 31 * result + licensePlate.hashCode()
        result = 31 * result + (idVehicle?.hashCode() ?: 0)
        result = 31 * result + parkingType.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + actionType.hashCode()
        result = 31 * result + (isZoneGeolocated?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed name differs from the class name.
     */
    override fun toString() = "ParkingStartAndStopDetailsEntryModel(idCity=$idCity, idZone=$idZone, licensePlate=$licensePlate, idVehicle=$idVehicle, parkingType=$parkingType, duration=$duration, actionType=$actionType, isZoneGeolocated=$isZoneGeolocated)"
}
