/*
 * Serializable request body for buying a gift card that pairs an account, a card, a variant and
 * the accepted agreements.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

/**
 * Each domain object goes through IdSerializer under an id_ key, and for agreements that
 * serializer is applied to each list element.
 */
@Serializable
data class GiftCardBuyRequest(
    @SerialName("id_account")
    @Serializable(with = IdSerializer::class)
    val account: BaseProduct,
    @SerialName("id_card")
    @Serializable(with = IdSerializer::class)
    val card: GiftCardModel,
    @SerialName("id_variant")
    @Serializable(with = IdSerializer::class)
    val variant: GiftCardsVariantModel,
    @SerialName("id_agreements")
    val agreements: List<@Serializable(with = IdSerializer::class) Agreement>,
)
