/*
 * Holds the integer read from the basket_identifier JSON field when a response is decoded.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BasketIdentifierResponse(
    @SerialName("basket_identifier")
    val basketIdentifier: Int
)
