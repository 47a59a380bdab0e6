/*
 * Screen contract for picking an account during deposit editing, exposing the account picker plus
 * title and description tasks.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface SelectAccountScreen extends LifecycleOwner {
    RichText getAccountPicker();

    GuardedTask getTitle();

    GuardedTask getDescription();
}
