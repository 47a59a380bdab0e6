/*
 * Holds one credit card product as decoded from or encoded to JSON, with @SerialName tying
 * snake_case keys to camelCase properties.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * Only contractNumber, id and productName are non-null. Every other field accepts null, but with
 * no default its key is still expected under the default Json settings.
 */
@Serializable
data class CreditCardProduct(
    @SerialName("contract_number")
    val contractNumber: String,
    @SerialName("card_number")
    val cardNumber: String?,
    @SerialName("available_funds")
    val availableFunds: Money?,
    val status: Card.Status?,
    val id: String,
    @SerialName("image_path")
    val imagePath: String?,
    @SerialName("id_card")
    val idCard: String?,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
)
