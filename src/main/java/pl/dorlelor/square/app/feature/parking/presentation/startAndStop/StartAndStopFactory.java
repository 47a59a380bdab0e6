/*
 * A factory contract that produces a StartAndStopAction for a given placeholder.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop;

import pl.dorlelor.square.app.widget.Placeholder;

public interface StartAndStopFactory {
    StartAndStopAction create(Placeholder placeholder);
}
