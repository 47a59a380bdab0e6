package pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram;

import pl.dorlelor.square.app.common.domain.GuardedTask;

public interface LoyaltyProgramView {

    /**
     * CardView inherits this, so card screens expose it as their getState.
     */
    GuardedTask getState();
}
