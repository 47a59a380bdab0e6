/*
 * Request body for registering in a promotion: an optional account product and agreement codes,
 * both keyed through CachedKeySerializer.
 */
package pl.dorlelor.square.app.feature.promotions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.SerializableCode

/**
 * The product defaults to null and can be left out, but the agreements must always be given.
 */
@Serializable
internal data class PromotionRegisterRequest(
    @SerialName("id_account")
    @Serializable(CachedKeySerializer::class)
    val product: BaseProduct? = null,
    @SerialName("id_agreements")
    val agreements: List<@Serializable(CachedKeySerializer::class) SerializableCode>
)
