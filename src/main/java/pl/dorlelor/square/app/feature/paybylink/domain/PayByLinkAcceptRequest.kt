/*
 * Serializable request body with a required product id and an optional owner id defaulting to
 * null.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayByLinkAcceptRequest(
    @SerialName("id_product")
    val idProduct: String,
    @SerialName("id_owner")
    val idOwner: String? = null,
)
