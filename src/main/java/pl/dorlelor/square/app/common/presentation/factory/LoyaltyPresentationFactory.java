/*
 * Declares the two loyalty program screens, regulations and card activation, each built from its
 * own entry model, with no defaults and no shared state between them.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.loyaltyProgram.cards.ActivationCardsEntryModel;
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyCardsScreen;
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsEntryModel;
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen;

public interface LoyaltyPresentationFactory {
    LoyaltyRegulationsScreen createLoyaltyRegulationsPresentation(RegulationsEntryModel regulationsEntryModel);

    LoyaltyCardsScreen createLoyaltyCardsPresentation(ActivationCardsEntryModel activationCardsEntryModel);
}
