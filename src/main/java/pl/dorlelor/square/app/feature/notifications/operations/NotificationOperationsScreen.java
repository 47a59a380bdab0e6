/*
 * Lifecycle-owning contract for the notification operations list. It exposes its data as a guarded
 * task and builds the screen model from a placeholder.
 */
package pl.dorlelor.square.app.feature.notifications.operations;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * Widok listy operacji.
 */
public interface NotificationOperationsScreen extends LifecycleOwner {

    GuardedTask getData();

    NotificationOperation createScreen(Placeholder placeholder);

}
