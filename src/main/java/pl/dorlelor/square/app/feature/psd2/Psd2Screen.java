/*
 * Lifecycle-bound PSD2 screen contract exposing a balance task and a read-only limits holder, and
 * creating a Psd2ResultState for a given Placeholder.
 */
package pl.dorlelor.square.app.feature.psd2;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface Psd2Screen extends LifecycleOwner {

    GuardedTask getBalance();

    Psd2ResultState create(Placeholder placeholder);

    ReadOnlyStateHolder getLimits();
}
