package pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram

import pl.dorlelor.square.app.common.domain.GuardedTask

interface LoyaltyProgramView {

    /**
     * CardView inherits this, so card screens expose it as their getState.
     */
    val state: GuardedTask?
}
