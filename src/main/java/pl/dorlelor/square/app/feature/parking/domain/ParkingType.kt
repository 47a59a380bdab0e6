package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.Serializable

/**
 * How a parking is charged; the constant names are the keys of the parking_type translations.
 */
@Serializable
enum class ParkingType {
    NOLIMIT,
    TIME,
    LIMIT,
}
