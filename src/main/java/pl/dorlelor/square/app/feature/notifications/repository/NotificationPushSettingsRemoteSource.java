/*
 * Remote push-settings operations: read, save and clear. NotificationHistoryRepository extends
 * this interface, so every history repository also has to provide these three methods.
 */
package pl.dorlelor.square.app.feature.notifications.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings;

/**
 * Repozytorium subskrypcji pushy notyfikacji.
 */
public interface NotificationPushSettingsRemoteSource {

    public Object getPushSettings(Continuation continuation);

    public Object savePushSettings(NotificationsPushSettings notificationsPushSettings, Continuation continuation);

    public Object clearPushSettings(Continuation continuation);

}
