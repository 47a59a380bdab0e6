/*
 * Contract for the screen shown while VeloKomfort is active. Besides the header and guarded
 * content, it exposes a history presenter, and toState maps a placeholder to an active action.
 */
package pl.dorlelor.square.app.feature.veloKomfort.active;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface VeloKomfortActiveView extends LifecycleOwner {
   RichText getHeader();

   HistoryPresenter getHistory();

   GuardedTask getContent();

   ActiveAction toState(Placeholder placeholder);
}
