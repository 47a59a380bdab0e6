/*
 * Models the decoded tokenization reply: card info, name on card, last_numerics and address1 are
 * required, while the other address, contact and issuer fields default to null when absent.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, two responses are equal when every field matches; cardInfoInBase64 stays an
 * encoded string and is not decoded here.
 */
@Serializable
data class TokenizeGooglePayResponse(
    @SerialName("card_info_in_base64") val cardInfoInBase64: String,
    @SerialName("name_on_card") val nameOnCard: String,
    @SerialName("last_numerics") val lastNumerics: String,
    @SerialName("address1") val address1: String,
    @SerialName("address2") val address2: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
    @SerialName("locality") val locality: String? = null,
    @SerialName("administrative_area") val administrativeArea: String? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    @SerialName("issuer_name") val issuerName: Card.Issuer? = null,
)
