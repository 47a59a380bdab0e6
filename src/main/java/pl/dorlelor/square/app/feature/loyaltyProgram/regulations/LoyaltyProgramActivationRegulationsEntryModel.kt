/*
 * Carries the optional preselected card into the regulations step, null by default.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.feature.card.domain.Card

data class RegulationsEntryModel(
    val preSelectedCardSource: Card? = null,
)
