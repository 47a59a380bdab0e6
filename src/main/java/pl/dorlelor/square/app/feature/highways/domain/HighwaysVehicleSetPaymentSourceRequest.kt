/*
 * Wraps one payment source value, written under the serialized key payment_source for a request.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighwaysVehicleSetPaymentSourceRequest(
    @SerialName("payment_source")
    val paymentSource: String
)
