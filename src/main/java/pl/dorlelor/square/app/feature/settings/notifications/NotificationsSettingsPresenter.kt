/*
 * Presents the push-notification settings screen by supplying its title, a task that builds the
 * form presenter, the mapping of screen actions and a preferences state. The form presenter is
 * created only when the navigation task runs, and it receives settingsEditor. Because preferences
 * are built from that editor's events, what the form publishes through the editor is what
 * getPreferences reports.
 */
package pl.dorlelor.square.app.feature.settings.notifications

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.createFromFlow
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsLocalSource
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsRemoteSource
import pl.dorlelor.square.app.feature.settings.notifications.form.PushNotificationsFormPresenter
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsAction
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class NotificationsSettingsPresenter(
    private val repository: NotificationPushSettingsRemoteSource,
    private val notificationsDeviceSettingsRepository: NotificationPushSettingsLocalSource,
    private val permissionService: AppPermissionObserver,
    private val permittedOperations: PermittedOperations,
) : BasePresentation(),
    PushNotificationsDependencies {
    override fun getTexts() = texts
    /**
     * Read once at construction, so getTexts returns the same title object on each call.
     */
    private val texts: RichText = Translations.SettingsTranslations.notifications.title

    // A new task is created on every access.
    override fun getNavigation()
        = GuardedTask {
            // Built each time the task runs, with the push settings fetched from the remote source
            // at that moment. The new presenter replaces the one kept in form, and its
            // pushFormDelegate becomes the task's result.
            PushNotificationsFormPresenter(
                lifecycle,
                permittedOperations,
                repository.getPushSettings(),
                repository,
                notificationsDeviceSettingsRepository,
                settingsEditor,
                permissionService,
            ).also { form = it }.pushFormDelegate
        }

    /**
     * Only DefaultAction is handled here, as dismissing the screen. Every other entity goes to the
     * shared handler, which gets Idle as the action for an entity that is not interactive.
     */
    override fun createPresenter(entity: Placeholder): PushNotificationsAction =
        when (entity) {
            NotificationsSettingsAction.DefaultAction -> PushNotificationsAction.Dismissed
            else -> entity.handleUnhandledInteraction(
                nonInteractiveAction = { PushNotificationsAction.Idle },
            )
        }

    /**
     * Holds the most recently built form presenter, and stays null until the navigation task has
     * run.
     */
    private var form: PushNotificationsFormPresenter? = null

    /**
     * The one bus shared by the form, which receives it in the navigation task, and by
     * preferences, which reads its events.
     */
    private val settingsEditor = EventBus()
    override fun getPreferences() = preferences
    /**
     * Properties initialise in declaration order, so settingsEditor must be declared above this
     * line for its events to exist when they are read here.
     */
    private val preferences = createFromFlow(settingsEditor.events)
}

/** The shared handler under the argument name this presenter passes (the action for a non-interactive entity). */
private fun <T> Any?.handleUnhandledInteraction(nonInteractiveAction: () -> T): T =
    handleUnhandledInteraction(actionFactory = nonInteractiveAction)
