/*
 * Builds the scheduled history page from a Placeholder and a FormDataSource, the same source type
 * that the standing order pages take.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource;
import pl.dorlelor.square.app.feature.history.presentation.pages.ScheduledHistoryPage;
import pl.dorlelor.square.app.widget.Placeholder;

public interface HistoryPagesPresentationFactory {
    ScheduledHistoryPage createHistoryPagesPresentation(Placeholder placeholder, FormDataSource formDataSource);
}
