/*
 * Installments screen contract: a lifecycle owner that exposes a guarded state task, a
 * SpreadScreen from the spread package and a toolbar text.
 */
package pl.dorlelor.square.app.feature.card.presentation.installments;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen;
import pl.dorlelor.square.app.widget.RichText;

public interface InstallmentsView extends LifecycleOwner {

    GuardedTask getState();

    SpreadScreen getSpreadRouter();

    RichText getToolbar();
}
