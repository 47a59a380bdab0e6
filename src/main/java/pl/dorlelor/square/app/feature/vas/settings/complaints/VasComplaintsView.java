/*
 * Contract for the complaints screen under VAS settings: a header text, a guarded content task,
 * and toState, which maps a placeholder to a complaints contact.
 */
package pl.dorlelor.square.app.feature.vas.settings.complaints;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface VasComplaintsView extends LifecycleOwner {
   RichText getHeader();

   GuardedTask getContent();

   ComplaintsContact toState(Placeholder placeholder);
}
