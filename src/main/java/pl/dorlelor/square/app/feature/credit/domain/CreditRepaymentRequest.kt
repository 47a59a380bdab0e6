/*
 * Serializable request body that carries a product id and an account id under the snake_case JSON
 * keys id_product and id_account.
 */
package pl.dorlelor.square.app.feature.credit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditRepaymentRequest(
    @SerialName("id_product") val idProduct: String,
    @SerialName("id_account") val idAccount: String
)
