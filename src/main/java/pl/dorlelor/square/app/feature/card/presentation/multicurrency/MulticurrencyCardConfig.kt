/*
 * Holds an optional debit card, defaulting to null, and an enabled flag defaulting to true.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.feature.card.domain.Card

class MulticurrencyCardConfig(
    val card: Card.DebitCard? = null,
    val isEnabled: Boolean = true,
)
