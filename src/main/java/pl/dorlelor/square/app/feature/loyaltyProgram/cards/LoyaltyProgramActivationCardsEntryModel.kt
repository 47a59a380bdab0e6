/*
 * Carries the entry data of the card activation step: the preselected card, the agreements and the
 * shortcut section flag.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import pl.dorlelor.square.app.feature.card.domain.Card

data class ActivationCardsEntryModel(
    val preSelectedCardSource: Card?,
    val agreements: List<Any>,
    val showAddShortcutSection: Boolean,
)
