/*
 * Supplies the push notifications settings screen with lifecycle, texts, navigation, a read-only
 * preferences holder, and a factory that builds a PushNotificationsAction from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.pushnotifications;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PushNotificationsDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    ReadOnlyStateHolder getPreferences();

    PushNotificationsAction createPresenter(Placeholder placeholder);
}
