/*
 * Multicurrency screen contract: a lifecycle owner with a guarded state task, a toolbar text and a
 * factory that turns an action placeholder into a MulticurrencyAction.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface MultiCurrencyView extends LifecycleOwner {

    GuardedTask getState();

    MulticurrencyAction createRouter(Placeholder action);

    RichText getToolbar();
}
