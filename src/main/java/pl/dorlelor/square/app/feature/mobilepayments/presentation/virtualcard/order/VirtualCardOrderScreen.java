/*
 * Lifecycle-bound order screen contract that turns a Placeholder into a VirtualCardOrderAction.
 * getCardInfo returns a StateHolder rather than the ReadOnlyStateHolder type used for getPrice.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface VirtualCardOrderScreen extends LifecycleOwner {
    VirtualCardOrderAction createPresenter(Placeholder placeholder);

    StateHolder getCardInfo();

    ReadOnlyStateHolder getPrice();

    GuardedTask getStrings();
}
