/*
 * Card PIN-change screen contract: a lifecycle owner that exposes a guarded state task, a
 * ChangePinView and a toolbar text.
 */
package pl.dorlelor.square.app.feature.card.presentation.changepin;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface CardChangePinView extends LifecycleOwner {

    GuardedTask getState();

    ChangePinView getRouter();

    RichText getToolbar();
}
