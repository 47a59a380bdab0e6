package pl.dorlelor.square.app.feature.migration;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * Lifecycle-bound migration screen contract that turns a Placeholder into a MigrationStep and
 * exposes a strings GuardedTask.
 */
public interface MigrationScreen2 extends LifecycleOwner {
    MigrationStep createPresenter(Placeholder placeholder);

    GuardedTask getStrings();
}
