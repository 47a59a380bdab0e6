/*
 * Builds the history filters view from a StateHolder, the history skeleton response and a
 * DateTimeProvider, all passed in by the caller rather than created here.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse;
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView;
import pl.dorlelor.square.lib.DateTimeProvider;

public interface HistoryFiltersPresentationFactory {
    HistoryFiltersView createHistoryFiltersPresentation(StateHolder stateHolder, GetHistorySkeletonResponse getHistorySkeletonResponse, DateTimeProvider dateTimeProvider);
}
