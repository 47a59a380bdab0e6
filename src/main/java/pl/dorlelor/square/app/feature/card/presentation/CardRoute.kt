/*
 * Names the card destinations: Details carries only a card id, while Activation carries the whole
 * Card.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.card.domain.Card

sealed class CardRoute : ActionItem {
    data class Details(val cardId: String) : CardRoute()
    data class Activation(val card: Card) : CardRoute()
}
