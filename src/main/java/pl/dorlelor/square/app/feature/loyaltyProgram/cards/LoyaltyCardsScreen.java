/*
 * Declares a lifecycle-bound loyalty cards screen contract: createPresenter turns a Placeholder
 * into a LoyaltyProgramActivationEvent, and the screen exposes a header RichText and a strings
 * GuardedTask.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoyaltyCardsScreen extends LifecycleOwner {
    LoyaltyProgramActivationEvent createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
