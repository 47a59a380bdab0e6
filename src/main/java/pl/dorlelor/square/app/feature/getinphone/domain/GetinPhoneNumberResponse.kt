package pl.dorlelor.square.app.feature.getinphone.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only base_phone_number is renamed; token and separator use their property names as JSON keys.
 */
@Serializable
data class GetinPhoneNumberResponse(
    @SerialName("base_phone_number")
    val basePhoneNumber: String,
    val token: String,
    val separator: String
) {

    // Built from the received parts; not part of the serialized form
    @Transient
    val fullNumber: String = basePhoneNumber + separator + token
}
