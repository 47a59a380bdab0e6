/*
 * Declares the purchase screen contract: a lifecycle owner with a read-only filter, state as a
 * guarded task, a title, and an init that turns a placeholder into a purchase effect.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PurchaseScreen extends LifecycleOwner {
    public abstract ReadOnlyStateHolder getFilter();

    public abstract GuardedTask getState();

    public abstract RichText getTitle();

    public abstract PurchaseEffect init(Placeholder p);
}
