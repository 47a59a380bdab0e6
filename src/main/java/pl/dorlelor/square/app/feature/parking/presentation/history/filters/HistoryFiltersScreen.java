/*
 * Declares what a history filters screen must provide: it builds its presenter inside a host
 * placeholder and exposes a summary widget and the filters form.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HistoryFiltersScreen extends LifecycleOwner {
    ParkingHistoryFilterAction createPresenter(Placeholder host);

    RichText getSummaryWidget();

    FiltersForm getFilters();
}
