/*
 * Screen contract for terminating a deposit, offering a title, a picker, and createEditor that
 * maps an option to a TerminationState.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DepositTerminationScreen extends LifecycleOwner {
    GuardedTask getTitle();

    RichText getPicker();

    TerminationState createEditor(Placeholder option);
}
