/*
 * Declares the purchase summary screen contract; besides a filter, state and title, it builds a
 * summary task per placeholder, while init turns a placeholder into a purchase state.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PurchaseSummaryScreen extends LifecycleOwner {
    public abstract ReadOnlyStateHolder getFilter();

    public abstract GuardedTask getState();

    public abstract GuardedTask getSummary(Placeholder p);

    public abstract RichText getTitle();

    public abstract PurchaseState init(Placeholder p);
}
