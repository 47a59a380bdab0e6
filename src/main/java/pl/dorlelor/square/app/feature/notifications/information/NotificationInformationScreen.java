/*
 * Lifecycle-owning contract for a notification's information view. It exposes its data as a
 * guarded task and builds the screen model from a placeholder.
 */
package pl.dorlelor.square.app.feature.notifications.information;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * Widok informacyjny ogłoszenia.
 */
public interface NotificationInformationScreen extends LifecycleOwner {

    GuardedTask getData();

    NotificationInformation createScreen(Placeholder placeholder);

}
