package pl.dorlelor.square.app.feature.tickets

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only identifier is required; the validity bounds need a contextual serializer registered for Instant.
 */
@Serializable
data class InvoiceLoginDataResponse(
    @SerialName("identifier")
    val login: String,
    @SerialName("code")
    val password: String? = null,
    @SerialName("valid_to")
    val validTo: @Contextual Instant? = null,
    @SerialName("valid_from")
    val validFrom: @Contextual Instant? = null,
)
