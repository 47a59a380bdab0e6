/*
 * Immutable input for the gift card agreements step: the account product, the card and the chosen
 * variant.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel

data class GiftCardsBuyAgreementsEntryModel(
    val account: BaseProduct,
    val card: GiftCardModel,
    val variant: GiftCardsVariantModel,
)
