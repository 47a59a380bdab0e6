/*
 * Declares what the start-and-stop details screen must provide: as a lifecycle owner it builds its
 * presenter inside a host placeholder and exposes a summary widget, the parking session task and a
 * read-only tariff state.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface StartAndStopDetailsScreen extends LifecycleOwner {
    StartAndStopDetailsAction createPresenter(Placeholder host);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();

    ReadOnlyStateHolder getTariff();
}
