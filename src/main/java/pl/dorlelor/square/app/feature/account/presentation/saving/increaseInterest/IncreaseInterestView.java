/*
 * Lifecycle-owning view contract for the increase-interest screen: it turns placeholders into
 * Action values and exposes a balance task and the toolbar RichText.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface IncreaseInterestView extends LifecycleOwner {
    Action createAction(Placeholder placeholder);

    GuardedTask getBalance();

    RichText getToolbar();
}
