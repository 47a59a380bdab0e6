/*
 * Bouncer screen contract: a toolbar text action plus general and deposit state tasks.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.TextAction;

public interface BouncerView extends LifecycleOwner {

    TextAction getToolbar();

    GuardedTask getState();

    GuardedTask getDepositState();

    /**
     * The break and transfer state tasks each take an action placeholder, unlike the other two
     * getters.
     */
    GuardedTask getBreakState(Placeholder action);

    GuardedTask getTransferState(Placeholder action);
}
