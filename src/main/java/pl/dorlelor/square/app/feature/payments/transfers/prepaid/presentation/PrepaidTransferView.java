/*
 * Prepaid transfer screen contract with external-presenter, lifecycle and action roles. It creates
 * a PrepaidTransferStep from the amount input placeholder and exposes the amount as a guarded
 * task.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.widget.Placeholder;

public interface PrepaidTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    PrepaidTransferStep createScreen(Placeholder amountInput);

    GuardedTask getAmount();
}
