/*
 * Lists what the selfie feature takes from its host: a lifecycle through LifecycleOwner,
 * navigation, a writable analytics holder, a read-only preferences holder, and a factory that
 * turns a Placeholder into a SelfieNavigation.
 */
package pl.dorlelor.square.app.feature.selfie;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface SelfieDependencies extends LifecycleOwner {

    GuardedTask getNavigation();

    StateHolder getAnalytics();

    ReadOnlyStateHolder getPreferences();

    SelfieNavigation createPresenter(Placeholder placeholder);
}
