/*
 * Presentation contract for a spread screen that exposes a state task, a header and a summary
 * holder, plus a state task and a details state that each take placeholder parameters.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SpreadScreen extends PresentationContract {
    GuardedTask getState();

    RichText getHeader();

    StateHolder getSpreadSummary();

    GuardedTask getSpreadState(Placeholder parameters);

    SpreadScreenState getSpreadDetails(Placeholder parameters);
}
