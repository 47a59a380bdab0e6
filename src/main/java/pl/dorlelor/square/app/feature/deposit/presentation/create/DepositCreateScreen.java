/*
 * Screen contract for creating a deposit: it joins lifecycle ownership and action presentation
 * with a picker, title and description, and openEditor maps a chosen Placeholder to a
 * DepositCreateAction.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DepositCreateScreen extends LifecycleOwner, ActionPresentation {
    RichText getPicker();

    GuardedTask getDescription();

    GuardedTask getTitle();

    DepositCreateAction openEditor(Placeholder placeholder);
}
