/*
 * Contract for the transfer tabs screen, which presents actions and owns a lifecycle. It creates a
 * TransfersTab from the tab-selection input placeholder and exposes the amount as a guarded task.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface TransferTabsView extends ActionPresentation, LifecycleOwner {

    TransfersTab createTab(Placeholder tabSelectionInput);

    GuardedTask getAmount();
}
