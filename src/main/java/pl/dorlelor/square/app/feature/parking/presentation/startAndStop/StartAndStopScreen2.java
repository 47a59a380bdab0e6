/*
 * Declares what the start-and-stop screen must provide: besides lifecycle ownership and action
 * presentation, it exposes a status StateHolder, builds its presenter in a host placeholder, and
 * offers a summary widget, the parking session task and a ReadOnlyStateHolder tariff.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface StartAndStopScreen2 extends LifecycleOwner, ActionPresentation {
    StateHolder getStatus();

    StartAndStopAction createPresenter(Placeholder host);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();

    ReadOnlyStateHolder getTariff();
}
