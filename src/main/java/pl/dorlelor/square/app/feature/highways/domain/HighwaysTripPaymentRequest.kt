/*
 * Serializable request body holding only a trip reference, written under the JSON key trip_ref.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighwaysTripPaymentRequest(
    @SerialName("trip_ref") val tripRef: String,
)
