/*
 * Contract for the VeloKomfort activation screen: a header, a guarded content task, and toState,
 * which maps a placeholder to an activation action.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface VeloKomfortActivationView extends LifecycleOwner {
   RichText getHeader();

   GuardedTask getContent();

   ActivationAction toState(Placeholder placeholder);
}
