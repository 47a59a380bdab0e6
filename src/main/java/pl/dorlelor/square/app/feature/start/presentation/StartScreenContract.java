/*
 * Contract for the lifecycle-bound start screen: a navigation model, plus a destination state
 * built from a placeholder.
 */
package pl.dorlelor.square.app.feature.start.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface StartScreenContract extends LifecycleOwner {
    StartModel navigation();
    StartDestination createState(Placeholder placeholder);
}
