/*
 * Describes a card to be added for mobile payments. Android is the only variant and carries the
 * display name, last digits, opaque Base64 payment data, issuer and billing address. A companion
 * factory builds it from parameters with other names.
 */
package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.feature.card.domain.Card

sealed class PaymentCardRequest {

    /**
     * addressPartTwo, phoneNumber and administrativeArea may be null, and every other field is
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

    /**
     * Arguments pass by position. If either list of String parameters is reordered, the code still
     * compiles but the values swap, for example address1 ending up in addressPersonName.
     */
    companion object {
        /** [Android] under the field names the Google Pay add presenter passes, in the same order. */
        @Suppress("FunctionName")
        fun AndroidPaymentCardRequest(
            displayName: String,
            lastNumerics: String,
            paymentMethodInformation: Base64,
            issuerName: Card.Issuer,
            address1: String,
            address2: String?,
            name: String,
            countryNames: String,
            phoneNumber: String?,
            postalCode: String,
            locality: String,
            administrativeArea: String?
        ): PaymentCardRequest = Android(
            displayName, lastNumerics, paymentMethodInformation, issuerName, address1, address2, name, countryNames,
            phoneNumber, postalCode, locality, administrativeArea
        )
    }
}
