/*
 * Screen contract for extending a deposit: a picker, its extension details, and createEditor
 * turning an option into an action.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DepositExtendScreen extends LifecycleOwner {
    RichText getPicker();

    DepositExtendContent getDetails();

    DepositExtendAction createEditor(Placeholder option);
}
