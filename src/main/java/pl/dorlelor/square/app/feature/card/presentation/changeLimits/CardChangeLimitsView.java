/*
 * Card limit-change screen contract: a lifecycle owner that exposes a guarded state task, its
 * ChangeLimitsScreen and a toolbar text.
 */
package pl.dorlelor.square.app.feature.card.presentation.changeLimits;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface CardChangeLimitsView extends LifecycleOwner {

    GuardedTask getState();

    ChangeLimitsScreen getRouter();

    RichText getToolbar();
}
