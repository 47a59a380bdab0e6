/*
 * Lists the three gift card states and decodes them from strings through a StringEnumSerializer
 * built from every constant.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = GiftCardStatus.GiftCardStatusSerializer::class)
enum class GiftCardStatus {
    ACTIVE, INACTIVE, SUSPENDED;

    object GiftCardStatusSerializer : StringEnumSerializer<GiftCardStatus>(values(), null)
}
