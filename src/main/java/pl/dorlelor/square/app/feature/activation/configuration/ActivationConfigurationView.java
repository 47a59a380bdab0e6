/*
 * Lifecycle-owning view exposing an ActivationTitle for the details and a GuardedTask for the
 * footer.
 */
package pl.dorlelor.square.app.feature.activation.configuration;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface ActivationConfigurationView extends LifecycleOwner {
    ActivationTitle getDetails();

    GuardedTask getFooter();
}
