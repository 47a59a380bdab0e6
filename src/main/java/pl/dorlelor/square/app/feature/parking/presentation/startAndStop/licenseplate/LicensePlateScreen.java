/*
 * Declares what the license plate screen must provide: it builds its presenter, typed
 * ConfirmLicensePlateResult, in a given placeholder and exposes a StartAndStopRouter through
 * getTimePickerState.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopRouter;
import pl.dorlelor.square.app.widget.Placeholder;

public interface LicensePlateScreen extends LifecycleOwner {
    ConfirmLicensePlateResult createPresenter(Placeholder placeholder);

    StartAndStopRouter getTimePickerState();
}
