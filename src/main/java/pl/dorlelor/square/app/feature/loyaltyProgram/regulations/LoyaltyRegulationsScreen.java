/*
 * Declares a lifecycle-bound loyalty regulations screen contract with the same members and
 * presenter result type as LoyaltyCardsScreen: a LoyaltyProgramActivationEvent factory, a header
 * RichText and a strings GuardedTask.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoyaltyRegulationsScreen extends LifecycleOwner {
    LoyaltyProgramActivationEvent createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
