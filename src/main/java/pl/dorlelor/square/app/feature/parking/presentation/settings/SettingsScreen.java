/*
 * Declares what the parking settings screen must provide: it builds its presenter, typed
 * ParkingSettingsState, inside a given placeholder and exposes a summary widget and the parking
 * session task.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SettingsScreen extends LifecycleOwner {
    ParkingSettingsState createPresenter(Placeholder placeholder);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();
}
