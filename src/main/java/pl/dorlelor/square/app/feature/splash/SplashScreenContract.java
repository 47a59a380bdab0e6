/*
 * Contract for the lifecycle-bound splash screen, which exposes only a guarded settings task.
 */
package pl.dorlelor.square.app.feature.splash;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface SplashScreenContract extends LifecycleOwner {
    GuardedTask settings();
}
