/*
 * Decodes parking zones as groups; a missing groups field fails decoding.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.Serializable

@Serializable
data class ParkingZonesResponse(
    val groups: List<ParkingGroup>,
)
