/*
 * Carries the buyer's choices (source account, card, amount variant, optional email and accepted
 * agreements) into the summary mapper and the buy request.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.summary

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel

data class GiftCardsBuySummaryEntryModel(
    val account: BaseProduct,
    val card: GiftCardModel,
    val variant: GiftCardsVariantModel,
    val email: String?,
    val agreements: List<Agreement>,
)
