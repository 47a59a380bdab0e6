/*
 * Action set for an account screen: a guarded primary task, secondary and tertiary text actions,
 * an enabled flag and cancel.
 */
package pl.dorlelor.square.app.feature.account.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.widget.TextAction;

public interface AccountActions {

    GuardedTask getPrimaryAction();

    void cancel();

    boolean isEnabled();

    TextAction getSecondaryAction();

    TextAction getTertiaryAction();
}
