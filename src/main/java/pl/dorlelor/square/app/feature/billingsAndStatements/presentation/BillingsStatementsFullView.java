/*
 * Contract for the full statements view. Besides the BillingsStatementsPresenter builders, it
 * supplies a guarded resource and turns an item list widget into a StatementPeriodsScreen row. It
 * also gives guarded actions for a Placeholder and exposes a StateHolder snapshot.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.ItemsWidget;
import pl.dorlelor.square.app.widget.Placeholder;

public interface BillingsStatementsFullView extends LifecycleOwner, BillingsStatementsPresenter {

    GuardedTask getResource();

    StatementPeriodsScreen createRow(ItemsWidget.ItemListWidget response);

    GuardedTask getActions(Placeholder origin);

    StateHolder getSnapshot();
}
