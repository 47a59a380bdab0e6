/*
 * Declares what a parking details screen must provide: besides lifecycle ownership and action
 * presentation, it builds its presenter inside a host placeholder and exposes a summary widget,
 * the parking session task and a read-only tariff state.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ParkingDetailsScreen extends LifecycleOwner, ActionPresentation {
    ParkingDetailsResult createPresenter(Placeholder host);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();

    ReadOnlyStateHolder getTariff();
}
