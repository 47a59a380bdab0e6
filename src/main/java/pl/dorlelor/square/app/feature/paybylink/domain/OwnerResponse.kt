/*
 * Serializable payload mapping snake_case JSON keys to an owner's id, display name and product
 * ids.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OwnerResponse(
    @SerialName("id_owner")
    val idOwner: String,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("id_products")
    val idProducts: List<String>,
)
