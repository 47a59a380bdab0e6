/*
 * A cold flow of descriptions that turns each variant from source into the gift card's description
 * for it. Each collect starts a new collection of source through a fresh VariantDescriptionMapper.
 */
package pl.dorlelor.square.app.feature.giftCards.buy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel

class VariantDescriptionFlow(
    private val source: Flow<GiftCardsVariantModel>,
    private val giftCard: GiftCardModel,
) : Flow<GiftCardDescriptionModel> {
    override suspend fun collect(collector: FlowCollector<GiftCardDescriptionModel>) {
        source.collect(VariantDescriptionMapper(collector, giftCard))
    }
}
