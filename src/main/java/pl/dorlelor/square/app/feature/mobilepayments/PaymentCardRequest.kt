package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.feature.card.domain.Card

sealed class PaymentCardRequest {

    /**
     * Only addressPartTwo, phoneNumber and administrativeArea may be null; the other fields are
     * required.
     */
    data class Android(
        val nameOnCard: String,
        val lastNumerics: String,
        val opaquePaymentCard: Base64,
        val issuer: Card.Issuer,
        val addressPartOne: String,
        val addressPartTwo: String?,
        val addressPersonName: String,
        val countryCode: String,
        val phoneNumber: String?,
        val postalCode: String,
        val locality: String,
        val administrativeArea: String?
    ): PaymentCardRequest()
}
