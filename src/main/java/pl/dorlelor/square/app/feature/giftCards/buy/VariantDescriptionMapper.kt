/*
 * Collector adapter used by VariantDescriptionFlow that looks up the description for each variant
 * via giftCard.getDescriptionFor and emits it downstream in the same coroutine. A downstream emit
 * that suspends or throws therefore suspends or fails the upstream collection.
 */
package pl.dorlelor.square.app.feature.giftCards.buy

import kotlinx.coroutines.flow.FlowCollector

import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel

class VariantDescriptionMapper(
    private val collector: FlowCollector<GiftCardDescriptionModel>,
    private val giftCard: GiftCardModel,
) : FlowCollector<GiftCardsVariantModel> {
    override suspend fun emit(value: GiftCardsVariantModel) {
        collector.emit(giftCard.getDescriptionFor(value))
    }
}
