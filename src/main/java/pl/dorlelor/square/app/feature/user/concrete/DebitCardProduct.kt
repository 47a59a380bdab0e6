/*
 * Describes a debit card as decoded from JSON by kotlinx.serialization, with each snake_case key
 * bound to its property through SerialName. The four date-like fields are parsed as ISO-8601
 * calendar dates into LocalDate, and four fields are kept private so that outside code reads only
 * the derived effectiveDate.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * effectiveDate is Transient, so it is never written out and is recomputed from the constructor
 * values after each decode; when both reservationDate and validThru are null it is null.
 */
@Serializable
data class DebitCardProduct(
    @SerialName("id")
    val id: String,
    @SerialName("card_number")
    val cardNumber: String,
    @SerialName("issuer")
    private val issuer: String?,
    @SerialName("valid_thru")
    @Serializable(with = LocalDateIso8601Serializer::class)
    private val validThru: LocalDate?,
    @SerialName("activation_date")
    @Serializable(with = LocalDateIso8601Serializer::class)
    private val activationDate: LocalDate?,
    @SerialName("reservation_date")
    @Serializable(with = LocalDateIso8601Serializer::class)
    private val reservationDate: LocalDate?,
    @SerialName("status")
    val status: Card.Status,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?
) {
    // Reservation date when present, otherwise the card's validity date.
    @Transient
    val effectiveDate = reservationDate ?: validThru
}
