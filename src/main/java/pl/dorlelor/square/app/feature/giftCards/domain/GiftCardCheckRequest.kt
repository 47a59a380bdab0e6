/*
 * Serializable request body for checking a gift card that carries the account, card and variant
 * ids as plain strings.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCardCheckRequest(
    @SerialName("id_account")
    val idAccount: String,
    @SerialName("id_card")
    val idCard: String,
    @SerialName("id_variant")
    val idVariant: String,
) {
    companion object Fields
}
