/*
 * Declares what a history details screen must provide: it is also a pager page, builds its
 * presenter inside a host placeholder, and exposes a summary widget and the parking session task.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HistoryDetailsScreen extends LifecycleOwner, PagerState.Page {
    DetailsAction createPresenter(Placeholder host);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();
}
