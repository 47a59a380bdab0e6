package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.card.domain.Card

class LoyaltyCardsProvider(
    private val cards: List<Card>,
    private val multipleCards: Boolean,
    private val bridge: CardSelectionState,
) {
    /** The provider under the names CardsActivationController passes: hasShortcuts is multipleCards, state the bridge. */
    constructor(state: CardSelectionState, cards: List<Card>, hasShortcuts: Boolean) : this(cards, hasShortcuts, state)

    /**
     * In multiple mode the ids come from bridge; otherwise every card's id is returned.
     */
    suspend fun getCardIds(): List<String> =
        when {
            multipleCards -> combineCardFlows()
            else -> cards.map { it.id }
        }

    /**
     * first() suspends until every flow has emitted, then takes one snapshot in bridge.cardItems
     * order.
     */
    private suspend fun combineCardFlows(): List<String> =
        combine(
            flows = bridge.cardItems.map { it.checkedSource.current },
            transform = { states -> states.asList().filterNotNull().map { it.id } },
        ).first()
}

/** A card checkbox's checked value as the provider reads it: the card while checked, null while unchecked. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.current: Flow<Card?> get() = validationState as Flow<Card?>
