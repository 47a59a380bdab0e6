/*
 * Contract for the settings view. To the presenter builders it adds a guarded content task,
 * guarded actions for a given Placeholder and a StateHolder snapshot.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface BillingsStatementsSettingsView extends LifecycleOwner, BillingsStatementsPresenter {

    GuardedTask getContent();

    GuardedTask getActions(Placeholder next);

    StateHolder getSnapshot();
}
