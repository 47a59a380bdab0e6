/*
 * Lifecycle-bound contract for the blockades history screen: a title, a guarded task to run, and a
 * transaction details view built for each placeholder.
 */
package pl.dorlelor.square.app.feature.history.presentation.blockades;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BlockadesHistoryView extends LifecycleOwner {

    GuardedTask getTask();

    RichText getTitle();

    TransactionDetailsView getDetails(Placeholder placeholder);
}
