/*
 * Decodes whether a parking session is running; an absent field becomes null.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParkingIsParkingProgressResponse(
    @SerialName("is_parking_in_progress")
    val isParkingInProgress: Boolean? = null,
)
