package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel

/**
 * The agreements step's entry under the name the details step and the agreements builders use: the paying account,
 * the card and the chosen variant, in that order.
 */
typealias AgreementsEntryModel = GiftCardsBuyAgreementsEntryModel

/** The entry's fields under the names the agreements builders read them by (the summary entry takes them in the same order). */
internal val GiftCardsBuyAgreementsEntryModel.giftCard: BaseProduct get() = account
internal val GiftCardsBuyAgreementsEntryModel.cardGroup: GiftCardModel get() = card
internal val GiftCardsBuyAgreementsEntryModel.denomination: GiftCardsVariantModel get() = variant
