/*
 * Contract for a lifecycle-bound highways screen that also presents actions, exposing a rich-text
 * title and a guarded task from getBalance.
 */
package pl.dorlelor.square.app.feature.highways.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface HighwaysScreen extends LifecycleOwner, ActionPresentation {

    RichText getTitle();

    GuardedTask getBalance();
}
