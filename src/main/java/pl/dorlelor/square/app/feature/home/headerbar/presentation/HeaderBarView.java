/*
 * Lifecycle-bound header bar contract: a read-only state holder, indicators, and the action for
 * each placeholder.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface HeaderBarView extends LifecycleOwner {

    ReadOnlyStateHolder getStateHolder();

    HeaderBarAction getAction(Placeholder placeholder);

    HeaderBarIndicators getIndicators();
}
