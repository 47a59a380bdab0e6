/*
 * Lifecycle-owning activation view: it maps placeholders to ActivationAction values, holds the
 * current next-step holder and exposes the status as a read-only state holder.
 */
package pl.dorlelor.square.app.feature.activation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ActivationView extends LifecycleOwner {
    ActivationAction createAction(Placeholder placeholder);

    CurrentActivationStepHolder getNextStep();

    ReadOnlyStateHolder getStatus();
}
