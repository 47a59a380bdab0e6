/*
 * Defines the body of a virtual card order as a kotlinx.serialization class, with the multiword
 * properties sent under snake_case keys. The product object goes under the key id_product.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.CodedValue

/**
 * Each agreement is encoded with CachedKeySerializer instead of CodedValue's default serializer.
 * skipVerification may be null.
 */
@Serializable
class MakeVirtualCardOrderRequest(
    @SerialName("id_offer")
    val idOffer: String,
    @SerialName("id_product")
    val product: BaseProduct,
    val pin: String,
    @SerialName("id_agreements")
    val agreements: List<@Serializable(with = CachedKeySerializer::class) CodedValue>,
    @SerialName("skip_verification")
    val skipVerification: Boolean?
)
