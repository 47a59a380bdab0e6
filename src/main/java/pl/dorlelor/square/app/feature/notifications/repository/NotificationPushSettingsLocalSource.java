/*
 * Local counterpart of the remote push-settings source. It reads and saves push settings but,
 * unlike the remote source, has no clear operation.
 */
package pl.dorlelor.square.app.feature.notifications.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings;

public interface NotificationPushSettingsLocalSource {

	public Object getPushSettings(Continuation continuation);

	public Object savePushSettings(NotificationsPushSettings notificationsPushSettings, Continuation continuation);

}
