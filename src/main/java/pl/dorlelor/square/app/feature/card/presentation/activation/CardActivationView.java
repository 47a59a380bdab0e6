/*
 * Card activation screen contract: a lifecycle owner that exposes a guarded state task, its
 * ActivationScreen and a toolbar text.
 */
package pl.dorlelor.square.app.feature.card.presentation.activation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface CardActivationView extends LifecycleOwner {

    GuardedTask getState();

    ActivationScreen getRouter();

    RichText getToolbar();
}
